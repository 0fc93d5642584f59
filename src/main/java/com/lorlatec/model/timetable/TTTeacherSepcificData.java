/*
 * Pairs a status string with the list of a teacher's periods for the day, one
 * TTTeacherSepcificListData each. The list reference is stored and returned as is.
 */
package com.lorlatec.model.timetable;

import java.util.ArrayList;

/**
 * Reply of getTTeacherData.
 */
public class TTTeacherSepcificData {
    private String res_stat;
    private ArrayList<TTTeacherSepcificListData> res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public ArrayList<TTTeacherSepcificListData> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<TTTeacherSepcificListData> res_data) {
        this.res_data = res_data;
    }
}
