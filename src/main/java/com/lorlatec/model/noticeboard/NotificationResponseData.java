package com.lorlatec.model.noticeboard;

import java.util.ArrayList;

/**
 * Notification payload with a sequence code, a base URL and the list of NotificationData entries.
 * Accessors use longer names than the fields they read: BaseUrl for base_url and NotificationList
 * for not_list.
 */
public class NotificationResponseData {

    String seq_code;
    String base_url;

    /**
     * Stays null until setNotificationList is called; the setter keeps the caller's list itself,
     * not a copy.
     */
    ArrayList<NotificationData> not_list;


    public String getSeqCode() {
        return seq_code;
    }

    public void setSeqCode(String seq_code) {
        this.seq_code = seq_code;
    }

    public String getBaseUrl() {
        return base_url;
    }

    public void setBaseUrl(String base_url) {
        this.base_url = base_url;
    }

    public ArrayList<NotificationData> getNotificationList() {
        return not_list;
    }

    public void setNotificationList(ArrayList<NotificationData> notificationList) {
        this.not_list = notificationList;
    }
}
