/*
 * Request object for the specific-notification POST, holding the api_name, inst_key, app_key,
 * sch_id and nb_id strings. Each field is filled through its setter, and the object is then handed
 * to RestHelper by SpecificNotificationServiceProxy.getSpecificNoticeBoardPost.
 */
package com.lorlatec.model.specificnotification;

public class SpecificNotificationRequest {
	
	private String api_name;
	private String inst_key;
	private String app_key;
	private String sch_id;
	/**
	 * nb_id is the one field not shared with SaveFilterRequest, which carries mn_set instead.
	 */
	private String nb_id;
	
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
	public String getNb_id() {
		return nb_id;
	}
	public void setNb_id(String nb_id) {
		this.nb_id = nb_id;
	}
	
}
