package com.lorlatec.model.adminfeeactivity;

/**
 * One bar of the dashboard chart: a whole amount and its "dd-MMM" day.
 */
public class FeeHomeDayColList {
    private String day_col;
    private String dat_val;

    public String getDay_col() {
        return day_col;
    }

    public String getDat_val() {
        return dat_val;
    }
}
