/*
 * Holds the views of one day-order row so an adapter can bind data without searching the row
 * again; each field is looked up once by id when the holder is built, and is null if the row
 * layout lacks that id.
 */
package com.lorlatec.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.lorlatec.R;
import com.lorlatec.views.TextViewWithFont;

/**
 * Row of the day-order list of the holiday assignment, with a check box.
 */
public class TTHolidayDataRowHolder extends RecyclerView.ViewHolder {
    public TextViewWithFont class_name;
    public TextViewWithFont current_month_lbl_txt;
    public CheckBox contactCB;
    public RelativeLayout contactRawRL;

    public TTHolidayDataRowHolder(View v) {
        super(v);
        class_name = (TextViewWithFont) v.findViewById(R.id.class_name);
        current_month_lbl_txt = (TextViewWithFont) v.findViewById(R.id.current_month_lbl_txt);
        contactCB = (CheckBox) v.findViewById(R.id.contactCB);
        contactRawRL = (RelativeLayout) v.findViewById(R.id.contactRawRL);
    }
}
