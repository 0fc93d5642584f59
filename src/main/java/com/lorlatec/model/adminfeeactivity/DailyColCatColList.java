package com.lorlatec.model.adminfeeactivity;

/**
 * A fee category and its amount.
 */
public class DailyColCatColList {
    private String cat_val;
    private String cat_amt;

    public String getCat_val() {
        return cat_val;
    }

    public String getCat_amt() {
        return cat_amt;
    }
}
