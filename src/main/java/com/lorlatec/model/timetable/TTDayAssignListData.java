/*
 * Describes one holiday row: its day-order id and name, the holiday's name and date, and day_del.
 * All are strings stored as given through setters.
 */
package com.lorlatec.model.timetable;

/**
 * A holiday with the day-order assigned to it.
 */
public class TTDayAssignListData {
    /**
     * This id is the same kind of id as TTDayMasterListData.day_id, so the two can be matched.
     */
    private String day_id;
    private String hol_nam;
    private String day_nam;
    /**
     * The date is a string and is not parsed here, so its format is whatever the reply sends.
     */
    private String day_dte;
    private String day_del;

    public String getDay_id() {
        return day_id;
    }

    public void setDay_id(String day_id) {
        this.day_id = day_id;
    }

    public String getHol_nam() {
        return hol_nam;
    }

    public void setHol_nam(String hol_nam) {
        this.hol_nam = hol_nam;
    }

    public String getDay_nam() {
        return day_nam;
    }

    public void setDay_nam(String day_nam) {
        this.day_nam = day_nam;
    }

    public String getDay_dte() {
        return day_dte;
    }

    public void setDay_dte(String day_dte) {
        this.day_dte = day_dte;
    }

    public String getDay_del() {
        return day_del;
    }

    public void setDay_del(String day_del) {
        this.day_del = day_del;
    }
}
