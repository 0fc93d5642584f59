/*
 * Holds the day-orders in day_arr, and the list is stored and returned as the same reference.
 */
package com.lorlatec.model.timetable;

import java.util.ArrayList;

/**
 * The day-orders of the timetable.
 */
public class TTDayMasterDataBean {
    private ArrayList<TTDayMasterListData> day_arr;

    public ArrayList<TTDayMasterListData> getDay_arr() {
        return day_arr;
    }

    public void setDay_arr(ArrayList<TTDayMasterListData> day_arr) {
        this.day_arr = day_arr;
    }
}
