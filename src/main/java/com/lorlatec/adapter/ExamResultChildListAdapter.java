/*
 * Binds subject mark records to rows showing an order number, subject name and mark, and paints a
 * solid coloured background behind the order number. The colour list is loaded once in the
 * constructor from a string-array resource. getView reuses convertView when one is passed in,
 * looks up its children on every call, then calls drawCircle, so a recycled row always gets the
 * colour for its current position.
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
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.model.exam.ExamMarkContentDataList;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;

public class ExamResultChildListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<ExamMarkContentDataList> childListData;
    private final String[] circleColor;

    public ExamResultChildListAdapter(Activity activity, ArrayList<ExamMarkContentDataList> childListData){
        this.activity = activity;
        this.childListData = childListData;
        // These colour strings are parsed with Color.parseColor in drawCircle, and the array needs
        // at least nine entries because the index is position % 9.
        circleColor = activity.getResources().getStringArray(R.array.child_rect_color);
    }

    @Override
    public int getCount() {
        return childListData.size();
    }

    @Override
    public Object getItem(int i) {
        return childListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View v = convertView;

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            float density = Utils.getScreenDensity(activity);

            // The three density branches inflate the same layout, so density does not change the
            // row here.
            if (density >= ViewConstants.X_HIGH_LEVEL) {

                // Passing the parent with attachToRoot false applies the parent's layout params
                // without adding the row to it.
                v = inflater.inflate(R.layout.exam_result_child_adapter_view, viewGroup, false);

            } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {

                v = inflater.inflate(R.layout.exam_result_child_adapter_view, viewGroup, false);

            } else {

                v = inflater.inflate(R.layout.exam_result_child_adapter_view, viewGroup, false);

            }
        }

        // There is no holder, so these lookups run on every bind.
        TextView count = (TextView)v.findViewById(R.id.countTV);
        TextView subj = (TextView)v.findViewById(R.id.subj);
        TextView mark = (TextView)v.findViewById(R.id.mark);
        count.setText(childListData.get(position).getSub_ord());
        subj.setText(childListData.get(position).getSub_name());
        mark.setText(childListData.get(position).getSub_mrk());

        // The background is rebuilt on every bind so that a recycled row takes the colour for its
        // new position.
        drawCircle(count,position);

        return v;
    }

    @TargetApi(16)
    private void drawCircle(TextView circleView,int position){
        // The colour cycles every nine rows. For example, position 10 uses index 1, the same
        // colour as position 1.
        int color = position % 9;
        // The height is read at bind time and gives the vertical extent of the gradient.
        int h = circleView.getHeight();

        ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
        // Both gradient ends use the same colour, so the result is a solid fill. REPEAT tiling
        // only affects area beyond height h.
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h, Color.parseColor(circleColor[color]), Color.parseColor(circleColor[color]), Shader.TileMode.REPEAT));
        // setBackgroundDrawable is used below API 16 and setBackground from 16 on. The TargetApi
        // annotation marks the newer call for lint.
        if (Build.VERSION.SDK_INT < 16) {
            circleView.setBackgroundDrawable(mDrawable);
        } else {
            circleView.setBackground(mDrawable);
        }
    }
}
