/*
 * Fills a fixed 42-cell month grid. refreshDays rebuilds the static dayString list by walking a
 * clone of the calendar the adapter shares with its caller, so after the caller moves that
 * calendar it must call refreshDays and then notifyDataSetChanged. getView parses each cell string
 * to get its day number and month. Days of the shown month are coloured dark and the rest as
 * hints, and a cell is marked when its string is in items. The background shows the selected day
 * first, then today.
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlatec.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Month grid for CalendarActivity: six weeks from the Sunday on or before the 1st of the shown
 * month, so the first and last rows hold days of the neighbouring months. Days in items (the event
 * dates) get a mark.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * Six rows of seven cover any month. For example, a 31-day month whose 1st is a Saturday has 6
     * leading cells, so its last day falls in cell 36, within 0-41.
     */
    private static final int GRID_DAYS = 42;

    /** "yyyy-MM-dd" of every grid cell, by position. */
    public static List<String> dayString = new ArrayList<String>();

    private final Context context;
    private final GregorianCalendar month;
    /**
     * Locale.US keeps the digits ASCII, which getView needs when it parses fixed character
     * positions of each string.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Matched with equals against the cell strings, so event dates must use the same yyyy-MM-dd
     * form.
     */
    private ArrayList<String> items = new ArrayList<String>();
    /**
     * Empty matches no cell, so no day is highlighted until setSelected is called.
     */
    private String selectedDate = "";

    public CalendarAdapter(Context context, GregorianCalendar monthCalendar) {
        this.context = context;
        // The activity steps this same calendar month by month; from day 1, no step overflows.
        month = monthCalendar;
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        refreshDays();
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void refreshDays() {
        dayString.clear();
        // Works on a clone so that walking across the grid does not move the shared month
        // calendar.
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(GregorianCalendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. If the 1st is a Wednesday (4), this
        // adds 1 - 4 = -3 days and lands on the Sunday before it; if the 1st is a Sunday, it adds
        // 0.
        day.add(GregorianCalendar.DAY_OF_MONTH, GregorianCalendar.SUNDAY - day.get(GregorianCalendar.DAY_OF_WEEK));
        for (int i = 0; i < GRID_DAYS; i++) {
            dayString.add(df.format(day.getTime()));
            day.add(GregorianCalendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Redraws every cell. A date that is not in the grid highlights nothing.
     */
    public void setSelected(View view, String date) {
        selectedDate = date;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_grid_item, parent, false);
        }
        TextView dayView = (TextView) convertView.findViewById(R.id.date);
        View eventMark = convertView.findViewById(R.id.calendar_event_mark);
        String date = dayString.get(position);
        // Characters 5-6 hold the month; "03" gives 2, which matches Calendar's zero-based MONTH.
        int monthOfDate = Integer.parseInt(date.substring(5, 7)) - 1;

        // parseInt drops the leading zero, so "09" shows as 9.
        dayView.setText(String.valueOf(Integer.parseInt(date.substring(8))));
        dayView.setTextColor(monthOfDate == month.get(GregorianCalendar.MONTH)
                ? context.getResources().getColor(R.color.text_dark)
                : context.getResources().getColor(R.color.hint_text));
        eventMark.setVisibility(items.contains(date) ? View.VISIBLE : View.INVISIBLE);

        // If today is also the selected day, the selection colour wins; today is recomputed on
        // each call.
        if (date.equals(selectedDate)) {
            convertView.setBackgroundResource(R.color.calendar_selected_day);
        } else if (date.equals(df.format(new Date()))) {
            convertView.setBackgroundResource(R.color.calendar_today);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
