/*
 * Pairs res_stat with a bean that holds the day's teachers and the number of periods.
 */
package com.lorlatec.model.timetable;

/**
 * Reply of loadTeachAttList.
 */
public class TTLeaveTeacherData {
    private String res_stat;
    private TTLeaveTeacherDataBean res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public TTLeaveTeacherDataBean getRes_data() {
        return res_data;
    }

    public void setRes_data(TTLeaveTeacherDataBean res_data) {
        this.res_data = res_data;
    }
}
