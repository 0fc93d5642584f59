/*
 * Keeps the name text, check box and row container of one teacher row, found once by id at
 * construction; no click handler is registered here, so taps go only to listeners the adapter
 * attaches to these views.
 */
package com.lorlatec.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.lorlatec.R;
import com.lorlatec.views.TextViewWithFont;

/**
 * Row of the teacher leave list: name and a check box.
 */
public class TTLeaveTeacherDataRowHolder extends RecyclerView.ViewHolder {
    public TextViewWithFont teacher_name;
    public CheckBox contactCB;
    public RelativeLayout contactRawRL;

    public TTLeaveTeacherDataRowHolder(View v) {
        super(v);
        teacher_name = (TextViewWithFont) v.findViewById(R.id.teacher_name);
        contactCB = (CheckBox) v.findViewById(R.id.contactCB);
        contactRawRL = (RelativeLayout) v.findViewById(R.id.contactRawRL);
    }
}
