/*
 * Read-only record for one message entry. It has eleven private String fields, each exposed by a
 * getter, with no setters and no constructor. Nothing in the class assigns them, so any value
 * never written from outside reads as null.
 */
package com.lorlatec.model.messagelist;

public class MessageListData {

    private String msg_id;

    private String msg_type;

    private String msg_cont;

    private String msg_catg;

    /**
     * Counts are stored as strings, so callers must parse del_cnt and tot_cnt before comparing or
     * adding them.
     */
    private String del_cnt;

    private String tot_cnt;

    private String msg_tsmp;

    private String lang_code;

    private String msg_src;

    private String msg_tar_head;

    private String msg_sta;

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getMsg_cont() {
        return msg_cont;
    }

    public String getMsg_catg() {
        return msg_catg;
    }

    public String getDel_cnt() {
        return del_cnt;
    }

    public String getTot_cnt() {
        return tot_cnt;
    }

    public String getMsg_tsmp() {
        return msg_tsmp;
    }

    public String getLang_code() {
        return lang_code;
    }

    public String getMsg_src() {
        return msg_src;
    }

    public String getMsg_tar_head() {
        return msg_tar_head;
    }

    public String getMsg_sta() {
        return msg_sta;
    }
}
