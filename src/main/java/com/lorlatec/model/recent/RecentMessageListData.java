/*
 * Read-only holder of nine string values. It has no setters or constructor, so within this code
 * each field can only be read. Every value, including msg_tsmp, stays raw text with no parsing,
 * leaving any conversion to callers.
 */
package com.lorlatec.model.recent;

public class RecentMessageListData {

    private String msg_id;
    private String msg_type;
    private String msg_cont;
    private String msg_catg;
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
