package com.lorlatec.model.adminfeeactivity;

/**
 * An overdue group and the number of unpaid dues in it.
 */
public class UnpaidGroupList {
    private String ugrp_nam;
    private String ugrp_val;

    public String getUgrp_nam() {
        return ugrp_nam;
    }

    public String getUgrp_val() {
        return ugrp_val;
    }
}
