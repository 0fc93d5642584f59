/*
 * Result object of the save-filter call, holding only the res_stat string that is passed to
 * SaveFilterResponseListener on success.
 */
package com.lorlatec.model.savefilter;

public class SaveFilterResponse {

	private String res_stat;

	public String getRes_stat() {
		return res_stat;
	}

	public void setRes_stat(String res_stat) {
		this.res_stat = res_stat;
	}
	
}
