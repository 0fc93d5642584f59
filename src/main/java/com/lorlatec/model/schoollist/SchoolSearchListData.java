/*
 * Describes one entry of SchoolListBean.sch_list_data: the sch_name, sch_locat and sch_id strings
 * plus a lang_dat list of SchoolLanguage items, all exposed through getters only.
 */
package com.lorlatec.model.schoollist;

import java.util.ArrayList;

public class SchoolSearchListData {

	private String sch_name;
	private String sch_locat;
	private String sch_id;
	private ArrayList<SchoolLanguage> lang_dat;
	
	
	public String getSch_name() {
		return sch_name;
	}
	public String getSch_locat() {
		return sch_locat;
	}
	public String getSch_id() {
		return sch_id;
	}
	public ArrayList<SchoolLanguage> getLang_dat() {
		return lang_dat;
	}
	
	
	
}
