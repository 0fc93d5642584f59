/*
 * Lists one teacher's day in a ListView, one row per period, and each row shows one of three
 * sections chosen by per_typ. "P" shows the class section with period number, class and subject on
 * a color from the timetable_color array, "N" shows the break section and "L" shows the lunch
 * section. Rows are recycled through convertView, so getView sets the visibility of all three
 * sections for those types and fills every label on each call.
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
import com.lorlatec.model.timetable.TTTeacherSepcificListData;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

public class TimetableTeacherPeriodAdapter extends BaseAdapter {
    ArrayList<TTTeacherSepcificListData> ttTeacherSepcificListDatas;
    private Activity activity;
    private String[] timetable_color;

    public TimetableTeacherPeriodAdapter(TimetableActivity timetableActivity, ArrayList<TTTeacherSepcificListData> ttTeacherSepcificListDatas) {
        this.activity = timetableActivity;
        this.ttTeacherSepcificListDatas = ttTeacherSepcificListDatas;
        // Colors are read once here. Color.parseColor in getView throws IllegalArgumentException
        // for any entry it can't parse.
        timetable_color = activity.getResources().getStringArray(R.array.timetable_color);
    }


    @Override
    public int getCount() {
        return ttTeacherSepcificListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return ttTeacherSepcificListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // "N" maps to 0, "L" to 1, and "P" or any other value to 2. A null per_typ throws.
        int breakflag;
        if (ttTeacherSepcificListDatas.get(position).getPer_typ().equals("N"))
            breakflag = 0;
        else if (ttTeacherSepcificListDatas.get(position).getPer_typ().equals("L"))
            breakflag = 1;
        else if (ttTeacherSepcificListDatas.get(position).getPer_typ().equals("P"))
            breakflag = 2;
        else
            breakflag = 2;
        return breakflag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        getItemViewType(position);

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.timetable_teacher_adapter_view, parent,
                    false);

        }

        LinearLayout cnt_ll = (LinearLayout) v.findViewById(R.id.cnt_ll);
        LinearLayout lunch_ll = (LinearLayout) v.findViewById(R.id.lunch_ll);
        LinearLayout break_ll = (LinearLayout) v.findViewById(R.id.break_ll);
        TextViewWithFont period_lbl = (TextViewWithFont) v.findViewById(R.id.period_lbl);
        TextViewWithFont class_lbl = (TextViewWithFont) v.findViewById(R.id.class_lbl);
        TextViewWithFont sub_lbl = (TextViewWithFont) v.findViewById(R.id.sub_lbl);
        TextViewWithFont lunch_lbl = (TextViewWithFont) v.findViewById(R.id.lunch_lbl);
        TextViewWithFont break_lbl = (TextViewWithFont) v.findViewById(R.id.break_lbl);

        // A per_typ other than P, N or L changes no visibility, so a recycled view keeps the
        // sections of the row it showed before.
        if (ttTeacherSepcificListDatas.get(position).getPer_typ().equals("P")) {
            cnt_ll.setVisibility(View.VISIBLE);
            lunch_ll.setVisibility(View.GONE);
            break_ll.setVisibility(View.GONE);
        } else if (ttTeacherSepcificListDatas.get(position).getPer_typ().equals("N")) {
            cnt_ll.setVisibility(View.GONE);
            lunch_ll.setVisibility(View.GONE);
            break_ll.setVisibility(View.VISIBLE);
        } else if (ttTeacherSepcificListDatas.get(position).getPer_typ().equals("L")) {
            cnt_ll.setVisibility(View.GONE);
            lunch_ll.setVisibility(View.VISIBLE);
            break_ll.setVisibility(View.GONE);
        }

        // Colors cycle by position: with five colors, position 7 uses index 2. The class section
        // gets the color even when it is hidden.
        String bgColor = timetable_color[position % timetable_color.length];
        cnt_ll.setBackgroundColor(Color.parseColor(bgColor));


        period_lbl.setText(ttTeacherSepcificListDatas.get(position).getPer_nm());
        class_lbl.setText(ttTeacherSepcificListDatas.get(position).getClass_nm());
        sub_lbl.setText(ttTeacherSepcificListDatas.get(position).getSub_nm());

        // The lunch and break labels both show the class name field.
        lunch_lbl.setText(ttTeacherSepcificListDatas.get(position).getClass_nm());
        break_lbl.setText(ttTeacherSepcificListDatas.get(position).getClass_nm());

        return v;
    }
}
