/*
 * Binds a list of per-class student absence records to list rows, each showing the class name,
 * total, boys and girls counts and a numbered badge. The list given to the constructor is held by
 * reference and read directly by getCount, getItem and getView, so its order sets the row order.
 * getView reuses a recycled row when it is given one and fills its text views from the record at
 * that position. It then calls drawCircle to colour the badge behind the row number.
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
import com.lorlatec.model.attendance.StudentAbsentListData;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

public class AttendanceActivityListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<StudentAbsentListData> studentAbsentListDatas;
    /**
     * Colour strings loaded once from the circle_color array resource; drawCircle indexes this
     * with position % 9, so the array needs at least nine entries that Color.parseColor accepts.
     */
    private final String[] circleColor;

    public AttendanceActivityListAdapter(Activity activity, ArrayList<StudentAbsentListData> studentAbsentListDatas) {
        this.activity = activity;
        this.studentAbsentListDatas = studentAbsentListDatas;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public int getCount() {
        return studentAbsentListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return studentAbsentListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;


        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.stu_absent_list_adapter, parent, false);
        }

        TextViewWithFont classname = (TextViewWithFont) v.findViewById(R.id.class_name);
        TextViewWithFont total_cnt = (TextViewWithFont) v.findViewById(R.id.stu_absent_total_cnt);
        TextViewWithFont boys_cnt = (TextViewWithFont) v.findViewById(R.id.stu_absent_boys_cnt);
        TextViewWithFont girls_cnt = (TextViewWithFont) v.findViewById(R.id.stu_absent_girls_cnt);


        classname.setText(studentAbsentListDatas.get(position).getName());
        total_cnt.setText(studentAbsentListDatas.get(position).getTot());
        boys_cnt.setText(studentAbsentListDatas.get(position).getBoys());
        girls_cnt.setText(studentAbsentListDatas.get(position).getGirls());


        TextViewWithFont count = (TextViewWithFont) v.findViewById(R.id.countTV);
        // Numbering is one-based: position 11 shows "12".
        count.setText(String.valueOf(position + 1));
        drawCircle(count, position);

        return v;
    }

    @TargetApi(16)
    private void drawCircle(TextView circleView, int position) {
        // Colours repeat every nine rows: position 11 gives 11 % 9 = 2 and uses circleColor[2].
        int color = position % 9;
        int h = circleView.getHeight();
        ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
        // Both gradient ends use the same colour, so the fill is solid and the height read above,
        // which can be 0 before layout, does not change what is drawn.
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h, Color.parseColor(circleColor[color]), Color.parseColor(circleColor[color]), Shader.TileMode.REPEAT));
        // Devices below API 16 have no setBackground, so the older setBackgroundDrawable call is
        // used there.
        if (Build.VERSION.SDK_INT < 16) {
            circleView.setBackgroundDrawable(mDrawable);
        } else {
            circleView.setBackground(mDrawable);
        }
    }


}
