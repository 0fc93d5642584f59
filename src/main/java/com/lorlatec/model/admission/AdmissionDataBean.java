package com.lorlatec.model.admission;

import java.util.ArrayList;

/**
 * <b>Model class for Admission Data Response</b>: the total count with its title, then the summary
 * tiles and the class rows in tot_arr.
 */
public class AdmissionDataBean {

    private String tot_cnt;
    private String title;
    private ArrayList<AdmissionTitleList> tot_arr;

    public String getTot_cnt() {
        return tot_cnt;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<AdmissionTitleList> getTot_arr() {
        return tot_arr;
    }
}
