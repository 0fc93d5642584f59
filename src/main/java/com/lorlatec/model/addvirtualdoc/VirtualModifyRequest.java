/*
 * Request bean that VirtualMultiPartServiceProxy hands to MultiPartUploadHelper together with the
 * files to upload. It holds key and id strings, the document's id, title, description and due
 * date, and four string lists. Accessors do no checks and no copying. Unset fields therefore
 * remain null, and the lists are shared with whoever passed them in.
 */
package com.lorlatec.model.addvirtualdoc;

import java.util.ArrayList;

public class VirtualModifyRequest {
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String doc_id;
    private String doc_desc;
    private String doc_title;
    private String due_date;
    /**
     * Four lists in one declaration: app_1, app_2 and watcher share their names with the
     * StaffListData lists of DocumentResponseData but hold plain strings. del_attach is a fourth
     * list of strings. None is created here, so each starts null.
     */
    private ArrayList<String> app_1,app_2,watcher,del_attach;

    /**
     * This setter comes before the other accessors; the matching getApi_name appears further down.
     */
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

    public String getApi_name() {
        return api_name;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getDoc_title() {
        return doc_title;
    }

    public void setDoc_title(String doc_title) {
        this.doc_title = doc_title;
    }

    public String getDoc_desc() {
        return doc_desc;
    }

    public void setDoc_desc(String doc_desc) {
        this.doc_desc = doc_desc;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public ArrayList<String> getApp_1() {
        return app_1;
    }

    public void setApp_1(ArrayList<String> app_1) {
        this.app_1 = app_1;
    }

    public ArrayList<String> getApp_2() {
        return app_2;
    }

    public void setApp_2(ArrayList<String> app_2) {
        this.app_2 = app_2;
    }

    public ArrayList<String> getWatcher() {
        return watcher;
    }

    public void setWatcher(ArrayList<String> watcher) {
        this.watcher = watcher;
    }

    public ArrayList<String> getDel_attach() {
        return del_attach;
    }

    public void setDel_attach(ArrayList<String> del_attach) {
        this.del_attach = del_attach;
    }

}
