package com.lorlatec.model.noticeboard;

/**
 * Notification response envelope: a status string plus a NotificationResponseData payload holding
 * the list of notifications.
 */
public class NotificationResponse {

    String res_stat;
    NotificationResponseData res_data;

    public String getResStat() {
        return res_stat;
    }

    public void setResStat(String res_stat) {
        this.res_stat = res_stat;
    }

    public NotificationResponseData getResData() {
        return res_data;
    }

    public void setResData(NotificationResponseData res_data) {
        this.res_data = res_data;
    }
}
