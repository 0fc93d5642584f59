/*
 * Carries the two keys of a liked message, filled through setters. Neither key is checked for null
 * or empty.
 */
package com.lorlatec.model.postlike;

/**
 * The message keys of a like: msg_id and msg_data_id.
 */
public class LikeRequestData {

    private String msg_id;
    private String msg_data_id;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_data_id() {
        return msg_data_id;
    }

    public void setMsg_data_id(String msg_data_id) {
        this.msg_data_id = msg_data_id;
    }
}
