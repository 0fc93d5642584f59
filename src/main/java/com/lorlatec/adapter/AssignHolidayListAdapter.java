/*
 * Binds each assigned-holiday entry into a row showing the holiday name, day name and date,
 * striping rows white and gray by position. A delete button appears only for entries whose
 * getDay_del is "Y". Its click passes that entry's day id to the activity's removeHolidayData,
 * which is left to change the list.
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlatec.R;
import com.lorlatec.activities.TimetableAssignDayActivity;
import com.lorlatec.model.timetable.TTDayAssignListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.List;

public class AssignHolidayListAdapter extends BaseAdapter {
    private TimetableAssignDayActivity activity;
    List<TTDayAssignListData> ttDayAssignListDatas;

    public AssignHolidayListAdapter(TimetableAssignDayActivity activity, List<TTDayAssignListData> ttDayAssignListDatas) {
        this.activity = activity;
        this.ttDayAssignListDatas = ttDayAssignListDatas;
    }

    @Override
    public int getCount() {
        return ttDayAssignListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return ttDayAssignListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating against parent without attaching lets the row take its layout params from
            // the list.
            v = vi.inflate(R.layout.assignholiday_adapter_view, parent,false);
        }
            TextViewWithFont assigned_day_lbl = (TextViewWithFont) v.findViewById(R.id.assigned_day_lbl);
            TextViewWithFont assigned_date_lbl = (TextViewWithFont) v.findViewById(R.id.assigned_date_lbl);
            TextViewWithFont assign_day_lbl = (TextViewWithFont) v.findViewById(R.id.assign_day_lbl);
            LinearLayout timetbl_assignlist_cnt_ll = (LinearLayout) v.findViewById(R.id.timetbl_assignlist_cnt_ll);
            ImageView close_btn = (ImageView) v.findViewById(R.id.close_btn);
            // Even positions get white and odd ones gray; for example, row 3 is gray. This is set
            // on every bind because a recycled view keeps its last background.
            if(position%2==0)
            {
                Utils.setLLBackgroundImage(timetbl_assignlist_cnt_ll,activity.getResources().getDrawable(R.color.white));
            }
            else
            {
                Utils.setLLBackgroundImage(timetbl_assignlist_cnt_ll,activity.getResources().getDrawable(R.color.bg_list_gray));
            }
            assign_day_lbl.setText(ttDayAssignListDatas.get(position).getHol_nam());
            assigned_day_lbl.setText(ttDayAssignListDatas.get(position).getDay_nam());
            assigned_date_lbl.setText(ttDayAssignListDatas.get(position).getDay_dte());
            if(ttDayAssignListDatas.get(position).getDay_del().equals("Y"))
            {
                close_btn.setVisibility(View.VISIBLE);
                close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time, so a later bind after the list
                        // changes attaches a new listener with the current index.
                        activity.removeHolidayData(ttDayAssignListDatas.get(position).getDay_id());
                    }
                });
            }
            else
            {
                close_btn.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled row from holding a delete handler for the
                // entry it showed before.
                close_btn.setOnClickListener(null);
            }
        return v;
    }
}
