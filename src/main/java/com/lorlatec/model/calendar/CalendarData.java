/*
 * One calendar entry, with an id, a date, a message and a day status, all held as read-only
 * strings.
 */
package com.lorlatec.model.calendar;

/**
 * <b>Model class for Calendar Data</b>
 * <p>
 */
public class CalendarData {

    private String cal_id;
    private String cal_dat;
    private String cal_msg;
    private String day_sta;

    public String getCal_id() {
        return cal_id;
    }

    public String getCal_dat() {
        return cal_dat;
    }

    public String getCal_msg() {
        return cal_msg;
    }

    public String getDay_sta() {
        return day_sta;
    }
}
