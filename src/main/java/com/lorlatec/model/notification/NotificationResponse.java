/*
 * Result type that RestHelper is told to produce for the notification-list call. It holds a status
 * string and a NotificationReponseData payload, both plain get/set properties.
 */
package com.lorlatec.model.notification;

public class NotificationResponse {

    private String res_stat;
    private NotificationReponseData res_data;

    public NotificationReponseData getRes_data() {
        return res_data;
    }

    public void setRes_data(NotificationReponseData res_data) {
        this.res_data = res_data;
    }

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }
}
