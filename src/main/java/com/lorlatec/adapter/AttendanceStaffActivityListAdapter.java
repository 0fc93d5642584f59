/*
 * Binds per-staff absence records to list rows that show a name and a numbered, coloured badge.
 * The constructor's list is held by reference and its order is the row order. getView reuses a
 * recycled row when it is given one, then sets the name, the one-based number and the badge
 * background through drawCircle.
 */
package com.lorlatec.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.model.attendance.StaffAbsentListData;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

public class AttendanceStaffActivityListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<StaffAbsentListData> staffAbsentListDatas;
    /**
     * Loaded once from the circle_color array; it needs at least nine entries because drawCircle
     * indexes it with position % 9.
     */
    private final String[] circleColor;

    public AttendanceStaffActivityListAdapter(Activity activity, ArrayList<StaffAbsentListData> staffAbsentListDatas) {
        this.activity = activity;
        this.staffAbsentListDatas = staffAbsentListDatas;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public int getCount() {
        return staffAbsentListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return staffAbsentListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;


        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.staff_absent_list_adapter, parent, false);
        }

        TextViewWithFont classname = (TextViewWithFont) v.findViewById(R.id.class_name);
        classname.setText(staffAbsentListDatas.get(position).getName());


        TextViewWithFont count = (TextViewWithFont) v.findViewById(R.id.countTV);
        // Position 0 shows "1", so numbering starts at one.
        count.setText(String.valueOf(position + 1));
        drawCircle(count, position);
        return v;
    }

    @TargetApi(16)
    private void drawCircle(TextView circleView, int position) {
        // Row 9 wraps back to circleColor[0] since 9 % 9 = 0.
        int color = position % 9;
        int h = circleView.getHeight();
        ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
        // Equal start and end colours make the gradient a solid fill regardless of h.
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h, Color.parseColor(circleColor[color]), Color.parseColor(circleColor[color]), Shader.TileMode.REPEAT));
        // Devices below API 16 lack setBackground, so the older call is used there.
        if (Build.VERSION.SDK_INT < 16) {
            circleView.setBackgroundDrawable(mDrawable);
        } else {
            circleView.setBackground(mDrawable);
        }
    }

}
