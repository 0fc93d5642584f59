/*
 * Holds the fields of a modify call. These are the ComposeRequest fields plus msg_id, which names
 * the message, and a mid_dat string list. All are private fields with plain getters and setters.
 * ModifyServiceProxy.doModify sends it through a RestHelper, and
 * ModifyMultiPartServiceProxy.doModify sends it through a MultiPartUploadHelper.
 */
package com.lorlatec.model.compose;

import java.util.ArrayList;

public class ModifyRequest {
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String msg_text;
    private String msg_typ;
    private ArrayList<String> tar_users;
    private String alt_stat;
    private String lang_id;
    private String msg_id;
    /**
     * Its accessors use the names getMidDat and setMidDat, unlike the underscore names of the
     * other fields.
     */
    private ArrayList<String> mid_dat;

    public ArrayList<String> getMidDat() {
        return mid_dat;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so edits made after this call change
     * the request.
     */
    public void setMidDat(ArrayList<String> mid_dat) {
        this.mid_dat = mid_dat;
    }

    public String getApi_name() {
        return api_name;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public String getInst_key() {
        return inst_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public String getMsg_text() {
        return msg_text;
    }

    public void setMsg_text(String msg_text) {
        this.msg_text = msg_text;
    }

    public String getMsg_typ() {
        return msg_typ;
    }

    public void setMsg_typ(String msg_typ) {
        this.msg_typ = msg_typ;
    }

    public ArrayList<String> getTar_users() {
        return tar_users;
    }

    public void setTar_users(ArrayList<String> tar_users) {
        // Stores the given list reference as is; a null argument leaves the field null.
        this.tar_users = tar_users;
    }

    public String getAlt_stat() {
        return alt_stat;
    }

    public void setAlt_stat(String alt_stat) {
        this.alt_stat = alt_stat;
    }

    public String getLang_id() {
        return lang_id;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        // Identifies the existing message being modified; it stays null until set.
        this.msg_id = msg_id;
    }
}
