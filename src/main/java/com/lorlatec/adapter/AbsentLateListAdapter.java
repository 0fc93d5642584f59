/*
 * Feeds a ListView from a list of absent/late records and splits rows into two kinds: a record
 * whose days value is "H" becomes a month header showing its dates text, and any other record
 * becomes an item row with days, dates and a count on a colored oval. getItemViewType decides the
 * kind, and getView uses it twice: once to pick the layout to inflate, with item layouts chosen by
 * screen density, and once to decide which fields to bind. Oval colors come from the circle_color
 * array loaded in the constructor and are picked by position modulo nine.
 */
package com.lorlatec.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.model.absent.AbsentLateDataDetail;
import com.lorlatec.utils.Utils;

import java.util.List;

/**
 * Custom adapter for display absent/late list, with month header rows
 */
public class AbsentLateListAdapter extends BaseAdapter {

    /**
     * The two view-type values must stay in the range 0 to getViewTypeCount()-1, because ListView
     * keeps its recycled views in one pool per type.
     */
    private static final int TYPE_SEPARATOR = 0;
    private static final int TYPE_ITEM = 1;
    private Activity activity;
    /**
     * The caller's list is stored by reference and is not copied, so the caller's later changes to
     * it show up in this adapter.
     */
    List<AbsentLateDataDetail> absentDataList;
    private String[] circleColor;

    public AbsentLateListAdapter(FragmentActivity context, List<AbsentLateDataDetail> absentData) {
        this.activity = context;
        this.absentDataList = absentData;
        // drawCircle indexes this array with position % 9, so the array needs at least nine color
        // strings that Color.parseColor accepts.
        circleColor = context.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public int getCount() {
        return absentDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return absentDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the value getDays() returns, so a record with a null days value
        // throws here; for example, days "H" gives TYPE_SEPARATOR and "2" gives TYPE_ITEM.
        return absentDataList.get(position).getDays().equals("H") ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // The type is computed before inflating because ListView passes a recycled convertView
        // only of the same type, so a reused view already has the layout that the binding below
        // expects.
        int type = getItemViewType(position);
        String days = absentDataList.get(position).getDays();
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            float scrnDensity = Utils.getScreenDensity(activity);
            // A density at or above X_HIGH_LEVEL gets the xlarge item layout, a density strictly
            // between HIGH_LEVEL and X_HIGH_LEVEL gets the large one, and anything else, including
            // exactly HIGH_LEVEL, gets the default; header rows use the same layout in every
            // branch.
            if(scrnDensity >= ViewConstants.X_HIGH_LEVEL){
                if (type == TYPE_SEPARATOR) {
                        v = vi.inflate(R.layout.absentlate_adapter_header_view, parent, false);
                } else {
                        v = vi.inflate(R.layout.absentlate_adapter_view_xlarge, parent, false);

                }
            }else if(scrnDensity > ViewConstants.HIGH_LEVEL && scrnDensity < ViewConstants.X_HIGH_LEVEL){
                if (type == TYPE_SEPARATOR) {
                    v = vi.inflate(R.layout.absentlate_adapter_header_view, parent, false);
                } else {
                    v = vi.inflate(R.layout.absentlate_adapter_view_large, parent, false);
                }

            } else {
                if (type == TYPE_SEPARATOR) {
                    v = vi.inflate(R.layout.absentlate_adapter_header_view, parent, false);
                } else {
                    v = vi.inflate(R.layout.absentlate_adapter_view, parent, false);
                }

            }

        }

        // Binding runs for both new and recycled views, so a reused row never keeps text from the
        // row it showed before.
        if (type == TYPE_SEPARATOR) {
            TextView current = (TextView) v.findViewById(R.id.current_month_lbl_txt);
            current.setText(absentDataList.get(position).getDates());
        } else {
            TextView days_tv = (TextView) v.findViewById(R.id.days);
            TextView dates_tv = (TextView) v.findViewById(R.id.dates);
            TextView count_tv = (TextView) v.findViewById(R.id.countTV);

            days_tv.setText(absentDataList.get(position).getDays());
            dates_tv.setText(absentDataList.get(position).getDates());
            count_tv.setText(absentDataList.get(position).getCnt());

            drawCircle(count_tv, position);
        }
        return v;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawCircle(TextView circleView, int position) {

        // The color index is the row position modulo nine, so position 10 uses entry 1; header
        // rows also use up positions, so item colors shift wherever a header appears.
        int color = position % 9;

        int h = circleView.getHeight();
        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        // Both gradient ends use the same color, so the oval is one flat color whatever height h
        // holds.
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h, Color.parseColor(circleColor[color]), Color.parseColor(circleColor[color]), Shader.TileMode.REPEAT));

        // setBackgroundDrawable is used below API 16 and setBackground from API 16 on; the
        // TargetApi annotation lets the newer call pass lint.
        if (Build.VERSION.SDK_INT < 16)
            circleView.setBackgroundDrawable(mDrawable);
        else
            circleView.setBackground(mDrawable);
    }

}
