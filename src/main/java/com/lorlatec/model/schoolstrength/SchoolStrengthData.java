/*
 * Wraps a SchoolStrengthDataBean in res_data, which can be read through a getter only.
 */
package com.lorlatec.model.schoolstrength;

public class SchoolStrengthData {

	private SchoolStrengthDataBean res_data;

	public SchoolStrengthDataBean getRes_data() {
		return res_data;
	}
	
}
