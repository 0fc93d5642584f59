/*
 * Holds one page of notifications and the seq_code that asks for the next page.
 */
package com.lorlatec.model.notification;

import java.util.ArrayList;

/**
 * Payload of NotificationResponse: the next page's seq_code ("0" = no more) and the notifications.
 */
public class NotificationReponseData {

    /**
     * Kept as a string, so the "0" end marker must be compared as text, not as a number.
     */
    private String seq_code;
    private ArrayList<NotificationResponseDatas> not_list;

    public String getSeq_code() {
        return seq_code;
    }

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    public ArrayList<NotificationResponseDatas> getNot_list() {
        return not_list;
    }

    public void setNot_list(ArrayList<NotificationResponseDatas> not_list) {
        this.not_list = not_list;
    }
}
