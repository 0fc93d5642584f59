/*
 * Request bean with six plain string fields. GetLikeServiceProxy passes the whole object to
 * RestHelper as the body of a POST. Each setter stores its value unchanged and each getter returns
 * it, with no checks, so any field left unset stays null.
 */
package com.lorlatec.model.GetLikeRequestNotice;

public class GetLikeRequest {

    /**
     * Five of the fields share this declaration; inst_key is declared on its own further down.
     */
    private String api_name,app_key,sch_id,msg_id,msg_data_id;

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

    private String inst_key;

    public String getApi_name() {
        return api_name;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_data_id() {
        return msg_data_id;
    }

    public void setMsg_data_id(String msg_data_id) {
        this.msg_data_id = msg_data_id;
    }
}
