package com.lorlatec.model.calendar;

/**
 * <b>Model class for Calendar Data List</b>
 * <p>
 */
public class CalendarDataList {

    /**
     * Wrapper only; getRes_data returns null until the field is filled.
     */
    private CalendarDataListBean res_data;

    public CalendarDataListBean getRes_data() {
        return res_data;
    }
}
