/*
 * Binds admission class records into rows that show a status label, a total value and a 1-based
 * row number on a colored rectangle. AdmissionTitleListAdapter uses it as the nested adapter
 * inside its class rows. Views are inflated only when ListView has none to recycle, and binding
 * runs on every call.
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
import com.lorlatec.model.admission.AdmissionClassData;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

/**
 * Custom adapter for display admission class data list
 */
public class AdmissionChildListAdapter extends BaseAdapter {
    /**
     * The field has the same name as its element type, and it holds the caller's list by
     * reference.
     */
    private final ArrayList<AdmissionClassData> AdmissionClassData;
    private final Activity activity;
    private final String[] circleColor;

    public AdmissionChildListAdapter(Activity activity, ArrayList<AdmissionClassData> leaveRequestLists) {
        this.activity = activity;
        this.AdmissionClassData = leaveRequestLists;
        // Rows take colors by position % 9, so this array needs at least nine parseable color
        // strings.
        circleColor = activity.getResources().getStringArray(R.array.circle_color);

    }

    @Override
    public int getCount() {
        return AdmissionClassData.size();
    }

    @Override
    public Object getItem(int position) {
        return AdmissionClassData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // First let's verify the convertView is not null
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.adm_child_list_adpater, parent, false);
        }
        TextViewWithFont classname = (TextViewWithFont) v.findViewById(R.id.class_name);
        TextViewWithFont total_cnt = (TextViewWithFont) v.findViewById(R.id.stu_absent_total_cnt);
        classname.setText(AdmissionClassData.get(position).getStat());
        total_cnt.setText(AdmissionClassData.get(position).getTot_val());
        TextViewWithFont count = (TextViewWithFont) v.findViewById(R.id.countTV);
        // The 1-based number makes the first row show "1", and String.valueOf is needed because
        // setText(int) would treat the number as a string resource id.
        count.setText(String.valueOf(position + 1));
        drawCircle(count, position);
        return v;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawCircle(TextView circleView, int position) {

        // Colors repeat every nine rows, so position 9 reuses entry 0.
        int color = position % 9;

        int h = circleView.getHeight();
        // The shape is a RectShape, so a rectangle is drawn despite the method name.
        ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h, Color.parseColor(circleColor[color]), Color.parseColor(circleColor[color]), Shader.TileMode.REPEAT));
        // Below API 16 only setBackgroundDrawable exists, so the call is chosen by the running SDK
        // level.
        if (Build.VERSION.SDK_INT < 16)
            circleView.setBackgroundDrawable(mDrawable);
        else
            circleView.setBackground(mDrawable);

    }
}
