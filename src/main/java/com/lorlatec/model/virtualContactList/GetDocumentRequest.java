/*
 * Carries the five string fields sent to fetch one document: api_name, app_key, inst_key, sch_id
 * and doc_id. Setters store values without checks, and any field left unset stays null when the
 * request is built.
 */
package com.lorlatec.model.virtualContactList;

/**
 * Request of getDocVaultbyId: one document to edit.
 */
public class GetDocumentRequest {
    private String api_name;
    private String app_key;
    private String inst_key;
    private String sch_id;
    /**
     * Selects the single document that the request asks for.
     */
    private String doc_id;

    public String getApi_name() {
        return api_name;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getInst_key() {
        return inst_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }
}
