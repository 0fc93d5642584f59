/*
 * Result of the specific-notification call: a res_stat string, and a res_data object whose
 * msg_list holds the MessageList items. Both fields can be changed through their setters.
 */
package com.lorlatec.model.specificnotification;

public class SpecificNotificationResponse {

	private String res_stat;
	private SpecificNotificationResponseData res_data;
	
	public String getRes_stat() {
		return res_stat;
	}
	public void setRes_stat(String res_stat) {
		this.res_stat = res_stat;
	}
	public SpecificNotificationResponseData getRes_data() {
		return res_data;
	}
	public void setRes_data(SpecificNotificationResponseData res_data) {
		this.res_data = res_data;
	}
	
	
	
}
