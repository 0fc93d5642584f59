/*
 * Supplies rows to an AdapterView that lists per-class strength. Each row shows the class name,
 * the total, boys and girls counts, and a one-based row number on a colored rectangle. getView
 * reuses convertView when one is given and inflates the row layout otherwise. It then looks up and
 * fills every field on each call, so recycled views never keep values from an earlier row.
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
import com.lorlatec.model.schoolstrength.SchoolStrengthClassListData;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

public class SchoolStrengthChildListAdapter extends BaseAdapter {
    private final String[] circleColor;
    private final Activity activity;
    private final ArrayList<SchoolStrengthClassListData> schoolStrengthClassDatas;

    public SchoolStrengthChildListAdapter(Activity activity, ArrayList<SchoolStrengthClassListData> schoolStrengthClassDatas) {
        this.activity = activity;
        this.schoolStrengthClassDatas = schoolStrengthClassDatas;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public int getCount() {
        // Called on the list directly, so a null list given to the constructor throws here.
        return schoolStrengthClassDatas.size();

    }

    @Override
    public Object getItem(int position) {
        return schoolStrengthClassDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // Inflates only when no recycled view is offered. Passing the parent with attach set to
        // false applies the parent's layout params without adding the view.
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.stu_absent_list_adapter, parent, false);
        }

        TextViewWithFont classname = (TextViewWithFont) v.findViewById(R.id.class_name);
        TextViewWithFont total_cnt = (TextViewWithFont) v.findViewById(R.id.stu_absent_total_cnt);
        TextViewWithFont boys_cnt = (TextViewWithFont) v.findViewById(R.id.stu_absent_boys_cnt);
        TextViewWithFont girls_cnt = (TextViewWithFont) v.findViewById(R.id.stu_absent_girls_cnt);
        classname.setText(schoolStrengthClassDatas.get(position).getName());
        total_cnt.setText(schoolStrengthClassDatas.get(position).getTot());
        boys_cnt.setText(schoolStrengthClassDatas.get(position).getBoys());
        girls_cnt.setText(schoolStrengthClassDatas.get(position).getGirls());

        TextViewWithFont count = (TextViewWithFont) v.findViewById(R.id.countTV);
        // One-based number, so position 0 shows 1.
        count.setText(String.valueOf(position + 1));


        drawCircle(count, position);


        return v;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawCircle(TextView circleView, int position) {
        // Colors cycle every nine rows, so position 11 uses index 2.
        int color = position % 9;
        int h = circleView.getHeight();
        // A RectShape is used here, so the background is a solid rectangle in the chosen color.
        ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h, Color.parseColor(circleColor[color]), Color.parseColor(circleColor[color]), Shader.TileMode.REPEAT));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            circleView.setBackgroundDrawable(mDrawable); //Deprecated in API 16
        else circleView.setBackground(mDrawable);
    }
}
