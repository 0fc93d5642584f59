/*
 * Pairs the getTTeacherMaster status string with one TTTeacherMasterDataBean that holds the day's
 * total periods and teacher list. Both fields are kept exactly as set.
 */
package com.lorlatec.model.timetable;

/**
 * Reply of getTTeacherMaster.
 */
public class TTTeacherMasterData {
    private String res_stat;
    private TTTeacherMasterDataBean res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public TTTeacherMasterDataBean getRes_data() {
        return res_data;
    }

    public void setRes_data(TTTeacherMasterDataBean res_data) {
        this.res_data = res_data;
    }
}
