/*
 * Pairs res_stat with the four lists of candidate substitutes.
 */
package com.lorlatec.model.timetable;

/**
 * Reply of loadSubTeacher.
 */
public class TTSubLoadTeachersData {
    private String res_stat;
    private TTSubLoadTeachersDataBean res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public TTSubLoadTeachersDataBean getRes_data() {
        return res_data;
    }

    public void setRes_data(TTSubLoadTeachersDataBean res_data) {
        this.res_data = res_data;
    }
}
