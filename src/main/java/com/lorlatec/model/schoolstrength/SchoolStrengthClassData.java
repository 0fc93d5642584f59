/*
 * Holds one class_data entry of SchoolStrengthDataBean: name, tot, boys and girls as strings, plus
 * a list_data breakdown of SchoolStrengthClassListData rows that carry the same four fields.
 */
package com.lorlatec.model.schoolstrength;

import java.util.ArrayList;

public class SchoolStrengthClassData {

	private String name;
	private String tot;
	private String boys;
	private String girls;
	private ArrayList<SchoolStrengthClassListData> list_data;
	public String getName() {
		return name;
	}
	public String getTot() {
		return tot;
	}
	public String getBoys() {
		return boys;
	}
	public String getGirls() {
		return girls;
	}
	public ArrayList<SchoolStrengthClassListData> getList_data() {
		return list_data;
	}
	
	
	
}
