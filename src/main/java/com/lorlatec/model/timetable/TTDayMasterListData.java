/*
 * A day-order id and its display name, both stored as plain strings.
 */
package com.lorlatec.model.timetable;

/**
 * A day-order.
 */
public class TTDayMasterListData {
    private String day_id;
    private String day_nam;

    public String getDay_id() {
        return day_id;
    }

    public void setDay_id(String day_id) {
        this.day_id = day_id;
    }

    public String getDay_nam() {
        return day_nam;
    }

    public void setDay_nam(String day_nam) {
        this.day_nam = day_nam;
    }
}
