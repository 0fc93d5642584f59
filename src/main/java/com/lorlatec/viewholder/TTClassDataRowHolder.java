package com.lorlatec.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlatec.R;
import com.lorlatec.views.TextViewWithFont;

/**
 * Row of the class picker: the class key in a coloured circle and the class name.
 */
public class TTClassDataRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextViewWithFont class_name;
    public TextViewWithFont current_month_lbl_txt;
    public RelativeLayout contactRawRL;

    /**
     * Must be set through setClickListener before the row can be tapped.
     */
    private ItemClickListener clickListener;

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        clickListener.onClick(view, getPosition(), false);
    }

    public TTClassDataRowHolder(View v) {
        super(v);
        class_name = (TextViewWithFont) v.findViewById(R.id.class_name);
        current_month_lbl_txt = (TextViewWithFont) v.findViewById(R.id.current_month_lbl_txt);
        contactRawRL = (RelativeLayout) v.findViewById(R.id.contactRawRL);
        itemView.setOnClickListener(this);
    }
}
