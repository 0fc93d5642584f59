package com.lorlatec.model.adminfeeactivity;

/**
 * A class and its amount, in the same field names as a category's.
 */
public class DailyColClsColList {
    private String cat_val;
    private String cat_amt;

    public String getCat_val() {
        return cat_val;
    }

    public String getCat_amt() {
        return cat_amt;
    }
}
