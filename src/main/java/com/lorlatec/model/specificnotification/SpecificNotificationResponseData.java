/*
 * Holds msg_list, the list of MessageList entries inside SpecificNotificationResponse; the setter
 * stores the given list itself rather than a copy.
 */
package com.lorlatec.model.specificnotification;

import com.lorlatec.model.noticeboard.MessageList;

import java.util.ArrayList;

public class SpecificNotificationResponseData {
	
	private ArrayList<MessageList> msg_list;

	public ArrayList<MessageList> getMsg_list() {
		return msg_list;
	}

	public void setMsg_list(ArrayList<MessageList> msg_list) {
		this.msg_list = msg_list;
	}
	

}
