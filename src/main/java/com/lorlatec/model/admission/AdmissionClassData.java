package com.lorlatec.model.admission;

/**
 * One count of a class row: status name and its value.
 */
public class AdmissionClassData {

    private String stat;
    private String tot_val;

    public String getStat() {
        return stat;
    }

    public String getTot_val() {
        return tot_val;
    }
}
