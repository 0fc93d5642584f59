/*
 * Holds two separate lists of AbsentLateDataDetail rows, abst_list and late_list; each getter
 * returns the stored list itself, and neither list is assigned here.
 */
package com.lorlatec.model.absent;

import java.util.ArrayList;

public class AbsentLateDataListBean {

    private ArrayList<AbsentLateDataDetail> abst_list;
    private ArrayList<AbsentLateDataDetail> late_list;

    public ArrayList<AbsentLateDataDetail> getAbst_list() {
        return abst_list;
    }

    public ArrayList<AbsentLateDataDetail> getLate_list() {
        return late_list;
    }
}
