package com.lorlatec.model.adminfeeactivity;

/**
 * A fee category and its unpaid amount.
 */
public class UnpaidCatColList {
    private String cat_val;
    private String cat_amt;

    public String getCat_val() {
        return cat_val;
    }

    public String getCat_amt() {
        return cat_amt;
    }
}
