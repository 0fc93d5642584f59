package com.lorlatec.model.adminfeeactivity;

import java.util.ArrayList;

/**
 * Unpaid fees as of a day: the amount, the count of unpaid dues, their split per category and class, and the counts per overdue group.
 */
public class FeeUnPaidDataBean {
    private String day_col;
    private String funp_cnt;
    private ArrayList<UnpaidCatColList> cat_cols;
    private ArrayList<UnpaidClsColList> cls_cols;
    private ArrayList<UnpaidGroupList> unp_grp;

    public String getDay_col() {
        return day_col;
    }

    public String getFunp_cnt() {
        return funp_cnt;
    }

    public ArrayList<UnpaidCatColList> getCat_cols() {
        return cat_cols;
    }

    public ArrayList<UnpaidClsColList> getCls_cols() {
        return cls_cols;
    }

    public ArrayList<UnpaidGroupList> getUnp_grp() {
        return unp_grp;
    }
}
