package com.lorlatec.model.noticeboard;

/**
 * Noticeboard response envelope: a status string plus a NoticeboardData payload.
 * NoticeboardServiceProxy hands it to its listener on success.
 */
public class NoticeboardResponse {

    String res_stat;
    NoticeboardData res_data;

    public String getResStat() {
        return res_stat;
    }

    public void setResStat(String res_stat) {
        this.res_stat = res_stat;
    }

    public NoticeboardData getResData() {
        return res_data;
    }

    public void setResData(NoticeboardData res_data) {
        this.res_data = res_data;
    }
}
