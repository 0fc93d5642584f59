package com.lorlatec.model.adminfeeactivity;

/**
 * The year's fees: total, concession, paid and still unpaid, as whole amounts in strings.
 */
public class ForeCastDataBean {
    private String tot_col;
    private String tot_con;
    private String tot_paid;
    private String tot_upaid;

    public String getTot_col() {
        return tot_col;
    }

    public String getTot_con() {
        return tot_con;
    }

    public String getTot_paid() {
        return tot_paid;
    }

    public String getTot_upaid() {
        return tot_upaid;
    }
}
