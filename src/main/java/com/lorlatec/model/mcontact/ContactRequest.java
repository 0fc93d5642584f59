/*
 * Request body for the contact list call, carrying api_name, inst_key, app_key and sch_id strings.
 * ContactServiceProxy.getContactList passes it to RestHelper.
 */
package com.lorlatec.model.mcontact;

public class ContactRequest {
    private String api_name;

    /**
     * Leaves all four fields null until their setters run; nothing here requires any of them to be
     * set.
     */
    public ContactRequest() {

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

    private String inst_key;
    private String app_key;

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

    private String sch_id;

}
