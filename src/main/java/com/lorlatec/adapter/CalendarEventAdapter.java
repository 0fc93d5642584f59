/*
 * Shows calendar events as list rows, each with the event message rendered from HTML, a
 * reformatted date and a coloured oval behind a layout. When getView has to inflate a new row, it
 * picks one of three row layouts by screen density and caches the row's views in a ViewHolder
 * stored as the view tag. On reuse it reads that holder back from the tag. Every bind then refills
 * the text from the event at that position and redraws the oval through drawCircle.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.activities.CalendarActivity;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.model.calendar.CalendarData;
import com.lorlatec.utils.Utils;

import java.util.List;

public class CalendarEventAdapter extends BaseAdapter {

    private List<CalendarData> calendarEvents;
    private Activity activity;
    /**
     * Colour strings from the circle_color array; they are indexed by position % 9, so at least
     * nine entries are needed.
     */
    private final String[] circleColor;

    public CalendarEventAdapter(CalendarActivity activity, List<CalendarData> list) {
        this.activity = activity;
        calendarEvents = list;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);

    }

    @Override
    public int getCount() {
        return calendarEvents.size();
    }

    @Override
    public Object getItem(int position) {
        return calendarEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is chosen only when a new row is inflated; a recycled row keeps the
            // layout it was first given.
            float density = Utils.getScreenDensity(activity);
            // Density at or above X_HIGH_LEVEL uses the xlarge row and values strictly between
            // HIGH_LEVEL and X_HIGH_LEVEL use the large row. Anything at or below HIGH_LEVEL falls
            // to the default row.
            if (density >= ViewConstants.X_HIGH_LEVEL) {
                convertView = inflater.inflate(R.layout.calendar_event_single_raw_xlarge,
                        null);
            } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {
                convertView = inflater.inflate(R.layout.calendar_event_single_raw_large,
                        null);
            } else {
                convertView = inflater.inflate(R.layout.calendar_event_single_raw,
                        null);
            }
            holder.contentTV = (TextView) convertView.findViewById(R.id.contentTV);
            holder.callLL = (LinearLayout) convertView.findViewById(R.id.callLL);
            holder.dateTV = (TextView) convertView.findViewById(R.id.caldate_title);
            // Storing the holder as the tag lets later calls skip findViewById on recycled rows.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The message is parsed as HTML, so markup in it is rendered rather than shown as text.
        holder.contentTV.setText(Html.fromHtml(calendarEvents.get(position).getCal_msg()));

        // The stored date must match the yyyy-MM-dd pattern; it is rewritten as day, full month
        // name and year.
        String date_after = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMMM yyyy", calendarEvents.get(position).getCal_dat());
        holder.dateTV.setText(date_after);

        drawCircle(holder.callLL, position);


        return convertView;
    }

    @TargetApi(16)
    private void drawCircle(LinearLayout circleView, int position) {
        // Row 10 gives 10 % 9 = 1 and uses circleColor[1].
        int color = position % 9;
        int h = circleView.getHeight();
        // An oval drawable fills the callLL background with one solid colour, since both gradient
        // ends are the same.
        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h, Color.parseColor(circleColor[color]), Color.parseColor(circleColor[color]), Shader.TileMode.REPEAT));
        if (Build.VERSION.SDK_INT < 16) {
            circleView.setBackgroundDrawable(mDrawable);
        } else {
            circleView.setBackground(mDrawable);
        }


    }

    /**
     * Caches one row's views; a new holder is created only when a row is inflated.
     */
    public class ViewHolder {
        private TextView contentTV, dateTV;
        public LinearLayout callLL;
    }

}
