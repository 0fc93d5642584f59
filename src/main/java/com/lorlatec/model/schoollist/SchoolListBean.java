/*
 * Holds the sch_list_data entries plus the sch_list_show and track_ref strings. Only track_ref has
 * a setter, so the other two fields cannot be changed through this class.
 */
package com.lorlatec.model.schoollist;

import java.util.ArrayList;

public class SchoolListBean {

	
	private ArrayList<SchoolSearchListData> sch_list_data;;
	private String sch_list_show;
	private String track_ref;

	public ArrayList<SchoolSearchListData> getSch_list_data() {
		return sch_list_data;
	}

	public String getSch_list_show() {
		return sch_list_show;
	}

	public String getTrack_ref() {
		return track_ref;
	}

	public void setTrack_ref(String track_ref) {
		this.track_ref = track_ref;
	}

	

}
