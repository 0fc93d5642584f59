/*
 * Pairs res_stat with the periods of the requested class. Callers check the status string before
 * they read res_data.
 */
package com.lorlatec.model.timetable;

import java.util.ArrayList;

/**
 * Reply of getTClassData.
 */
public class TTClassSepcificData {
    private String res_stat;
    private ArrayList<TTClassSecificListData> res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public ArrayList<TTClassSecificListData> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<TTClassSecificListData> res_data) {
        this.res_data = res_data;
    }
}
