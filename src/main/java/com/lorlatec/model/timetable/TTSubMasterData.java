/*
 * Pairs a status string with one TTSubMasterDataBean that holds the day's period and teacher
 * pickers. Both fields are stored and returned as given, with no checks.
 */
package com.lorlatec.model.timetable;

/**
 * Reply of getTTSubMaster.
 */
public class TTSubMasterData {
    private String res_stat;
    private TTSubMasterDataBean res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public TTSubMasterDataBean getRes_data() {
        return res_data;
    }

    public void setRes_data(TTSubMasterDataBean res_data) {
        this.res_data = res_data;
    }
}
