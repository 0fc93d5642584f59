package com.lorlatec.model.timetable;

import java.util.ArrayList;

/**
 * Teachers of a day with their attendance, and the number of periods.
 */
public class TTLeaveTeacherDataBean {
    private String tot_per;
    private ArrayList<TTLeaveTeacherListData> tec_arr;

    public String getTot_per() {
        return tot_per;
    }

    public void setTot_per(String tot_per) {
        this.tot_per = tot_per;
    }

    public ArrayList<TTLeaveTeacherListData> getTec_arr() {
        return tec_arr;
    }

    public void setTec_arr(ArrayList<TTLeaveTeacherListData> tec_arr) {
        this.tec_arr = tec_arr;
    }
}
