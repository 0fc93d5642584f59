package com.lorlatec.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlatec.R;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.views.TextViewWithFont;

/**
 * Row of a teacher picker: photo, name, and a close button for removing a leave.
 */
public class TTTeacherDataRawHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextViewWithFont teacher_name;
    public MenorImageView teacher_profile;
    public ImageView close_btn;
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

    public TTTeacherDataRawHolder(View v) {
        super(v);
        teacher_name = (TextViewWithFont) v.findViewById(R.id.teacher_name);
        teacher_profile = (MenorImageView) v.findViewById(R.id.teacher_profile);
        close_btn = (ImageView) v.findViewById(R.id.close_btn);
        contactRawRL = (RelativeLayout) v.findViewById(R.id.contactRawRL);
        itemView.setOnClickListener(this);
    }
}
