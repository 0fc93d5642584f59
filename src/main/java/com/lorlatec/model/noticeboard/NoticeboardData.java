/*
 * Payload of a noticeboard response: a sequence code, a show_like_com flag and the list of
 * noticeboard MessageList entries. It is plain data with getters and setters; unlike MessageList
 * it is not Parcelable.
 */
package com.lorlatec.model.noticeboard;

import java.util.ArrayList;

public class NoticeboardData {

    private String show_like_com;

    String seq_code;
    /**
     * May be null when nothing sets it; setMsgList stores the caller's list itself, so later
     * changes to that list show up here.
     */
    ArrayList<MessageList> msg_list;

    public String getSeqCode() {
        return seq_code;
    }

    public void setSeqCode(String seq_code) {
        this.seq_code = seq_code;
    }

    public ArrayList<MessageList> getMsgList() {
        return msg_list;
    }

    public void setMsgList(ArrayList<MessageList> msg_list) {
        this.msg_list = msg_list;
    }

    public String getShow_like_com() {
        return show_like_com;
    }

    public void setShow_like_com(String show_like_com) {
        this.show_like_com = show_like_com;
    }
}
