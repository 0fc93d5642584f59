/*
 * One list_data row of SchoolStrengthClassData, with the same name, tot, boys and girls strings
 * but no nested list.
 */
package com.lorlatec.model.schoolstrength;

public class SchoolStrengthClassListData {

	private String name;
	private String tot;
	private String boys;
	private String girls;
	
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
	
	
}
