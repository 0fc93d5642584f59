/*
 * Payload of a DocumentResponse: a document's id, title, description and due date as strings, its
 * attachment entries, and three StaffListData lists named app_1, app_2 and watcher. Every accessor
 * stores or returns the reference as given. Lists handed out are therefore the live ones, and
 * changes made through them change this object.
 */
package com.lorlatec.model.addvirtualdoc;

import com.lorlatec.model.virtualContactList.StaffListData;

import java.util.ArrayList;

public class DocumentResponseData {
    private String doc_id;
    private String doc_title;
    private String doc_desc;
    /**
     * Kept as a raw string; no date parsing or format check happens here.
     */
    private String due_date;
    /**
     * Each entry is a DocumentResponseAttach; the list is null until set.
     */
    private ArrayList<DocumentResponseAttach> attch_det;
    /**
     * These three lists share the StaffListData element type but are stored and set independently.
     */
    private ArrayList<StaffListData> app_1;
    private ArrayList<StaffListData> app_2;
    private ArrayList<StaffListData> watcher;

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getDoc_desc() {
        return doc_desc;
    }

    public void setDoc_desc(String doc_desc) {
        this.doc_desc = doc_desc;
    }

    public String getDoc_title() {
        return doc_title;
    }

    public void setDoc_title(String doc_title) {
        this.doc_title = doc_title;
    }

    public ArrayList<DocumentResponseAttach> getAttch_det() {
        return attch_det;
    }

    public void setAttch_det(ArrayList<DocumentResponseAttach> attch_det) {
        this.attch_det = attch_det;
    }

    public ArrayList<StaffListData> getApp_1() {
        return app_1;
    }

    public void setApp_1(ArrayList<StaffListData> app_1) {
        this.app_1 = app_1;
    }

    public ArrayList<StaffListData> getApp_2() {
        return app_2;
    }

    public void setApp_2(ArrayList<StaffListData> app_2) {
        this.app_2 = app_2;
    }

    public ArrayList<StaffListData> getWatcher() {
        return watcher;
    }

    public void setWatcher(ArrayList<StaffListData> watcher) {
        this.watcher = watcher;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }
}
