package com.lorlatec.model.adminfeeactivity;

/**
 * A payment mode and its amount.
 */
public class DailyColModColList {
    private String mod_val;
    private String mod_amt;

    public String getMod_val() {
        return mod_val;
    }

    public String getMod_amt() {
        return mod_amt;
    }
}
