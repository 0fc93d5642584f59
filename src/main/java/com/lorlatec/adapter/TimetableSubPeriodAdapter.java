/*
 * Supplies rows of subject-specific period entries, showing period, class, subject and recommended
 * teacher names in one layout reused across positions. Each row's background cycles through the
 * timetable_color array by position, and the constructor reads that array once.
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
import com.lorlatec.helpers.TimetableHelper;
import com.lorlatec.model.timetable.TTSubSepcificDataBean;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

public class TimetableSubPeriodAdapter extends BaseAdapter {

    private Activity activity;
    private int myNum = 1;

    /**
     * The caller's list is kept as given; count, item lookup and getView all read it directly.
     */
    ArrayList<TTSubSepcificDataBean> ttSubSepcificDataBeans;
    private String[] timetable_color;

    private String teacher_id, sub_id;
    private TimetableHelper timetableHelper;

    public TimetableSubPeriodAdapter(TimetableActivity timetableActivity, ArrayList<TTSubSepcificDataBean> ttSubSepcificDataBeans, TimetableHelper timetableHelper) {
        this.activity = timetableActivity;
        this.ttSubSepcificDataBeans = ttSubSepcificDataBeans;

        timetable_color = activity.getResources().getStringArray(R.array.timetable_color);


        this.timetableHelper = timetableHelper;

    }

    @Override
    public int getCount() {
        return ttSubSepcificDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return ttSubSepcificDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;


        // Inflation happens only without a recycled row; the color and all four labels are set
        // below on every call, so a reused row's old content is overwritten.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.timetable_sub_adapter_view, parent, false);
        }
        LinearLayout cnt_ll = (LinearLayout) v.findViewById(R.id.sub_ll);

        TextViewWithFont period_lbl = (TextViewWithFont) v.findViewById(R.id.period_lbl);
        TextViewWithFont class_lbl = (TextViewWithFont) v.findViewById(R.id.class_lbl);
        TextViewWithFont sub_lbl = (TextViewWithFont) v.findViewById(R.id.subj_lbl);
        TextViewWithFont assign_teacher_lbl = (TextViewWithFont) v.findViewById(R.id.assign_teacher_lbl);

        // Colors wrap by position: with three colors, position 4 uses index 4 % 3 = 1.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        String bgColor = timetable_color[position % timetable_color.length];
        cnt_ll.setBackgroundColor(Color.parseColor(bgColor));


        period_lbl.setText(ttSubSepcificDataBeans.get(position).getPer_nm());
        class_lbl.setText(ttSubSepcificDataBeans.get(position).getClass_nm());
        sub_lbl.setText(ttSubSepcificDataBeans.get(position).getSubj_nm());
        // The fourth label shows the entry's recommended teacher name.
        assign_teacher_lbl.setText(ttSubSepcificDataBeans.get(position).getRecom_tech_name());

        return v;
    }


}
