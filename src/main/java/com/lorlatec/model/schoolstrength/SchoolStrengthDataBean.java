/*
 * Holds tot_cnt, new_adm, boys and girls as strings, so a caller must parse them before any
 * arithmetic. It also holds class_data, a list of SchoolStrengthClassData entries, and every field
 * is read-only.
 */
package com.lorlatec.model.schoolstrength;

import java.util.ArrayList;

public class SchoolStrengthDataBean {

	private String tot_cnt;
	private String new_adm;
	private String boys;
	private String girls;
	private ArrayList<SchoolStrengthClassData> class_data;
	
	public String getTot_cnt() {
		return tot_cnt;
	}
	public String getNew_adm() {
		return new_adm;
	}
	public String getBoys() {
		return boys;
	}
	public String getGirls() {
		return girls;
	}
	public ArrayList<SchoolStrengthClassData> getClass_data() {
		return class_data;
	}
	
	
	
}
