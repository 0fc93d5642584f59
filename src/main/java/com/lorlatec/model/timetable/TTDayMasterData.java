/*
 * Pairs res_stat with a single bean whose day_arr lists the timetable's day-orders.
 */
package com.lorlatec.model.timetable;

/**
 * Reply of getTTDayaMaster.
 */
public class TTDayMasterData {
    private String res_stat;
    private TTDayMasterDataBean res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public TTDayMasterDataBean getRes_data() {
        return res_data;
    }

    public void setRes_data(TTDayMasterDataBean res_data) {
        this.res_data = res_data;
    }
}
