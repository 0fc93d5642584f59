package com.lorlatec.model.admission;

import java.util.ArrayList;

/**
 * One row of tot_arr: a summary tile (stat and tot_val) or, with an empty stat, a class
 * (class_nm) with its counts in class_dat.
 */
public class AdmissionTitleList {

    private String stat;
    private String tot_val;
    private String class_nm;
    private ArrayList<AdmissionClassData> class_dat;

    public String getStat() {
        return stat;
    }

    public String getTot_val() {
        return tot_val;
    }

    public String getClass_nm() {
        return class_nm;
    }

    public ArrayList<AdmissionClassData> getClass_dat() {
        return class_dat;
    }
}
