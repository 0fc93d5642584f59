/*
 * Wraps a StudentProfileListBean in res_data, which can be read only through its getter.
 */
package com.lorlatec.model.studentlist;

public class StudentProfileList {
	
	private StudentProfileListBean res_data;

	public StudentProfileListBean getRes_data() {
		return res_data;
	}
	
	

}
