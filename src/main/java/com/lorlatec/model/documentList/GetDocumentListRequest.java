/*
 * Body object for the document-list POST: DocumentServiceProxy.getDocumentList hands an instance
 * to RestHelper as its body parameters. It holds eight string fields plus a nested
 * FilterListRequest, each with a plain getter and setter and no checks, so any field left unset
 * stays null.
 */
package com.lorlatec.model.documentList;

public class GetDocumentListRequest {
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sel_dat;
    private String status;
    private String ser_str;
    private String seq_id;
    private String sch_id;
    /**
     * The only non-string field; it holds a separate FilterListRequest object by reference.
     */
    private FilterListRequest filters;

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

    public String getSel_dat() {
        return sel_dat;
    }

    public void setSel_dat(String sel_dat) {
        this.sel_dat = sel_dat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSer_str() {
        return ser_str;
    }

    public void setSer_str(String ser_str) {
        this.ser_str = ser_str;
    }

    public String getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(String seq_id) {
        this.seq_id = seq_id;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public FilterListRequest getFilters() {
        return filters;
    }

    /**
     * Stores the given object itself rather than a copy, so later changes to that object still
     * show in this request.
     */
    public void setFilters(FilterListRequest filters) {
        this.filters = filters;
    }
}
