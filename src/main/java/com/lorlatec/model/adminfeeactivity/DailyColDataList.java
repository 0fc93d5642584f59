/*
 * Groups one day's amount with three breakdown lists. There are no setters, so the fields are only
 * filled by whatever builds the object, such as a JSON reader.
 */
package com.lorlatec.model.adminfeeactivity;

import java.util.ArrayList;

/**
 * One day's collection (yyyy-MM-dd in dat_col) with its split per category, class and mode.
 */
public class DailyColDataList {
    /**
     * The day's amount is kept as a string, so any arithmetic needs a parse first.
     */
    private String day_col;
    private String dat_col;
    private ArrayList<DailyColCatColList> cat_cols;
    /**
     * Class entries reuse the cat_val and cat_amt names of category entries.
     */
    private ArrayList<DailyColClsColList> cls_cols;
    private ArrayList<DailyColModColList> mod_cols;

    public String getDay_col() {
        return day_col;
    }

    public String getDat_col() {
        return dat_col;
    }

    public ArrayList<DailyColCatColList> getCat_cols() {
        return cat_cols;
    }

    public ArrayList<DailyColClsColList> getCls_cols() {
        return cls_cols;
    }

    public ArrayList<DailyColModColList> getMod_cols() {
        return mod_cols;
    }
}
