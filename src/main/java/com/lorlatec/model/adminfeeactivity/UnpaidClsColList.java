package com.lorlatec.model.adminfeeactivity;

/**
 * A class and its unpaid amount, in the same field names as a category's.
 */
public class UnpaidClsColList {
    private String cat_val;
    private String cat_amt;

    public String getCat_val() {
        return cat_val;
    }

    public String getCat_amt() {
        return cat_amt;
    }
}
