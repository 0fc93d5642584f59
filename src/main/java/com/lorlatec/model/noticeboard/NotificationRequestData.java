package com.lorlatec.model.noticeboard;

/**
 * Holds only the sequence code sent with a notification request.
 */
public class NotificationRequestData {


    String seq_code;


    public String getSeqCode() {
        return seq_code;
    }

    public void setSeqCode(String seq_code) {
        this.seq_code = seq_code;
    }
}
