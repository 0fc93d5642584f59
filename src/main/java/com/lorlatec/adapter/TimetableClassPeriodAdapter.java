/*
 * Supplies rows for a list of period entries, inflating one row layout and reusing rows the list
 * hands back. Each row holds three sections, and the entry's period type picks which one is
 * visible: "P" shows the content section with period, teacher and subject names, "N" the break
 * section, and "L" the lunch section. The content section's background cycles through the
 * timetable_color string array by position; the constructor reads that array once.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.lorlatec.R;
import com.lorlatec.activities.TimetableActivity;
import com.lorlatec.model.timetable.TTClassSecificListData;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

public class TimetableClassPeriodAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Color strings come from resources once; each must be in a form Color.parseColor accepts, or
     * getView throws IllegalArgumentException.
     */
    private String[] timetable_color;

    /**
     * The caller's list is kept as given, not copied, and count, item lookup and every row read it
     * directly.
     */
    ArrayList<TTClassSecificListData> ttClassSecificListDatas;

    public TimetableClassPeriodAdapter(TimetableActivity timetableActivity, ArrayList<TTClassSecificListData> ttClassSecificListDatas) {
        this.activity = timetableActivity;
        this.ttClassSecificListDatas = ttClassSecificListDatas;
        timetable_color = activity.getResources().getStringArray(R.array.timetable_color);
    }

    @Override
    public int getCount() {
        return ttClassSecificListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return ttClassSecificListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the period type to a number: "N" gives 0, "L" gives 1, and any other value, "P"
        // included, gives 2. A null type throws NullPointerException at equals.
        int return_val = 2;
        if (ttClassSecificListDatas.get(position).getPer_typ().equals("N")) {
            return_val = 0;
        } else if (ttClassSecificListDatas.get(position).getPer_typ().equals("L")) {
            return_val = 1;
        }
        return return_val;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // The result is not used here; one layout serves all types, and the visible section is
        // chosen further down.
        getItemViewType(position);

        if (v == null) {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflation happens only when no recycled row is passed in; a recycled row still
            // carries the previous entry's visibility and text, so everything below is set again
            // on each call.
            v = inflater.inflate(R.layout.timetable_teacher_adapter_view, parent, false);

        }
        LinearLayout cnt_ll = (LinearLayout) v.findViewById(R.id.cnt_ll);
        LinearLayout lunch_ll = (LinearLayout) v.findViewById(R.id.lunch_ll);
        LinearLayout break_ll = (LinearLayout) v.findViewById(R.id.break_ll);

        // Normal
        TextViewWithFont period_lbl = (TextViewWithFont) v.findViewById(R.id.period_lbl);
        TextViewWithFont class_lbl = (TextViewWithFont) v.findViewById(R.id.class_lbl);
        TextViewWithFont sub_lbl = (TextViewWithFont) v.findViewById(R.id.sub_lbl);

        // Lunch

        TextViewWithFont lunch_lbl = (TextViewWithFont) v.findViewById(R.id.lunch_lbl);
        // Break
        TextViewWithFont break_lbl = (TextViewWithFont) v.findViewById(R.id.break_lbl);

        // Only "P", "N" and "L" change the sections' visibility; any other type leaves them as the
        // recycled row had them.
        if (ttClassSecificListDatas.get(position).getPer_typ().equals("P")) {
            cnt_ll.setVisibility(View.VISIBLE);
            lunch_ll.setVisibility(View.GONE);
            break_ll.setVisibility(View.GONE);
        } else if (ttClassSecificListDatas.get(position).getPer_typ().equals("N")) {
            cnt_ll.setVisibility(View.GONE);
            lunch_ll.setVisibility(View.GONE);
            break_ll.setVisibility(View.VISIBLE);
        } else if (ttClassSecificListDatas.get(position).getPer_typ().equals("L")) {
            cnt_ll.setVisibility(View.GONE);
            lunch_ll.setVisibility(View.VISIBLE);
            break_ll.setVisibility(View.GONE);
        }

        // Colors wrap by position: with five colors, position 7 uses index 7 % 5 = 2. An empty
        // color array would make the modulo throw ArithmeticException.
        String bgColor = timetable_color[position % timetable_color.length];
        cnt_ll.setBackgroundColor(Color.parseColor(bgColor));


        period_lbl.setText(ttClassSecificListDatas.get(position).getPer_nm());
        // The teacher name fills the class label here and also the lunch and break labels below,
        // so it shows in whichever section is visible.
        class_lbl.setText(ttClassSecificListDatas.get(position).getTeach_nm());
        sub_lbl.setText(ttClassSecificListDatas.get(position).getSub_nm());
        lunch_lbl.setText(ttClassSecificListDatas.get(position).getTeach_nm());
        break_lbl.setText(ttClassSecificListDatas.get(position).getTeach_nm());

        return v;
    }


}
