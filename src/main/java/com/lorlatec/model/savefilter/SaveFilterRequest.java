/*
 * Carries the request object for the save-filter POST: four strings plus the mn_set list of
 * FilterResponseData. The fields are filled through the setters, and the object is then handed to
 * RestHelper by SaveFilterServiceProxy.saveloadFilter.
 */
package com.lorlatec.model.savefilter;

import com.lorlatec.model.filter.FilterResponseData;

import java.util.ArrayList;

public class SaveFilterRequest {

	private String api_name;
	private String inst_key;
	private String app_key;
	private String sch_id;
	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through
	 * getMn_set, and a null list is kept as null.
	 */
	private ArrayList<FilterResponseData> mn_set;
	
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
	public ArrayList<FilterResponseData> getMn_set() {
		return mn_set;
	}
	public void setMn_set(ArrayList<FilterResponseData> mn_set) {
		this.mn_set = mn_set;
	}
	
	
	
}
