/*
 * Wraps a SchoolListBean in res_data, exposed by a getter only; no method of the class assigns the
 * field.
 */
package com.lorlatec.model.schoollist;

public class SchoolList {
	
	private SchoolListBean res_data;

	public SchoolListBean getRes_data() {
		return res_data;
	}


}
