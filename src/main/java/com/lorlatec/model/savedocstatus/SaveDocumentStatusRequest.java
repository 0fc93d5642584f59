/*
 * Mutable holder of the seven string values that SaveDocumentStatusServiceProxy.savedocumentstatus
 * passes to RestHelper as its request object. Each field starts null, and each setter stores its
 * argument as given, with no checks, so an unset value goes out as null.
 */
package com.lorlatec.model.savedocstatus;

public class SaveDocumentStatusRequest {

    private String api_name;
    private String inst_key;
    private String app_key;
    private String seq_id;
    private String doc_id;
    private String doc_stat;
    private String sch_id;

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

    public String getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(String seq_id) {
        this.seq_id = seq_id;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }


    public String getDoc_stat() {
        return doc_stat;
    }

    /**
     * The parameter is named stat, but it sets doc_stat, and getDoc_stat reads back that same
     * field.
     */
    public void setDoc_stat(String stat) {
        this.doc_stat = stat;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }
}
