/*
 * Caches one period row's views and forwards a tap anywhere on the row to the ItemClickListener,
 * together with the row's position in the list.
 */
package com.lorlatec.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlatec.R;
import com.lorlatec.views.TextViewWithFont;

/**
 * Row of the substitution period picker.
 */
public class TTPeriodDataRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextViewWithFont period_name;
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
        // The position is read when the tap happens rather than stored at bind time; a tap before
        // setClickListener has run fails with a NullPointerException.
        clickListener.onClick(view, getPosition(), false);
    }

    public TTPeriodDataRowHolder(View v) {
        super(v);
        period_name = (TextViewWithFont) v.findViewById(R.id.period_name);
        current_month_lbl_txt = (TextViewWithFont) v.findViewById(R.id.current_month_lbl_txt);
        contactRawRL = (RelativeLayout) v.findViewById(R.id.contactRawRL);
        // Registering on itemView, the whole row, makes a tap on any part of it reach onClick.
        itemView.setOnClickListener(this);
    }
}
