/*
 * Holds two read-only lists of the same CalendarData type, cal_data and cal_next.
 */
package com.lorlatec.model.calendar;

import java.util.ArrayList;

/**
 * <b>Model class for Calendar Data List Response</b>
 */
public class CalendarDataListBean {

    private ArrayList<CalendarData> cal_data;
    private ArrayList<CalendarData> cal_next;

    public ArrayList<CalendarData> getCal_data() {
        return cal_data;
    }

    public ArrayList<CalendarData> getCal_next() {
        return cal_next;
    }
}
