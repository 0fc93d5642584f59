/*
 * Mutable holder for one message's fields: id, text, type, target user list, a link URL and two
 * further strings. Each field has a plain getter and setter that apply no validation and set no
 * defaults, so a field stays null until it is set.
 */
package com.lorlatec.model.compose;

import java.util.ArrayList;

public class ComposeData{

    String msg_id;

    String msg_text;

    String msg_typ;

    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * through the getter.
     */
    ArrayList<String> tar_users;

    String lnk_url;

    String m_tit;

    String m_txt;

    public String getMsgText() {
        return msg_text;
    }

    public void setMsgText(String msg_text) {
        this.msg_text = msg_text;
    }

    public String getMsgTyp() {
        return msg_typ;
    }

    public void setMsgTyp(String msg_typ) {
        this.msg_typ = msg_typ;
    }

    public ArrayList<String> getTarUsers() {
        return tar_users;
    }

    public void setTarUsers(ArrayList<String> tar_users) {
        this.tar_users = tar_users;
    }

    public void setMsgId(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsgId() {
        return msg_id;
    }


    public String getLnkUrl() {
        return lnk_url;
    }

    public void setLnkUrl(String lnk_url) {
        this.lnk_url = lnk_url;
    }

    public String getMTit() {
        return m_tit;
    }

    public void setMTit(String m_tit) {
        this.m_tit = m_tit;
    }

    public String getMTxt() {
        return m_txt;
    }

    public void setMTxt(String m_txt) {
        this.m_txt = m_txt;
    }
}
