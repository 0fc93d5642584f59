/*
 * Groups the day's substitution choices into two lists, periods and teachers on leave, plus the
 * string rem_opt. Setters keep the ArrayList they are given and getters return that same object,
 * so a caller's edits change this bean.
 */
package com.lorlatec.model.timetable;

import java.util.ArrayList;

/**
 * Substitution pickers of a day: the periods and the teachers on leave.
 */
public class TTSubMasterDataBean {
    private String rem_opt;
    /**
     * The periods the picker offers; null until it is set or filled in.
     */
    private ArrayList<TTSubPeriodListData> per_data;
    /**
     * The teachers on leave, each carrying its own leave type.
     */
    private ArrayList<TTSubTeacherListData> sub_teach_data;

    public String getRem_opt() {
        return rem_opt;
    }

    public void setRem_opt(String rem_opt) {
        this.rem_opt = rem_opt;
    }

    public ArrayList<TTSubPeriodListData> getPer_data() {
        return per_data;
    }

    public void setPer_data(ArrayList<TTSubPeriodListData> per_data) {
        this.per_data = per_data;
    }

    public ArrayList<TTSubTeacherListData> getSub_teach_data() {
        return sub_teach_data;
    }

    public void setSub_teach_data(ArrayList<TTSubTeacherListData> sub_teach_data) {
        this.sub_teach_data = sub_teach_data;
    }
}
