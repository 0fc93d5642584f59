/*
 * Holds one veh_id string, exposed through a getter and setter.
 */
package com.lorlatec.activities;

public class MyMarker{
	private String veh_id;
	
	public String getVeh_id() {
		return veh_id;
	}
	public void setVeh_id(String veh_id) {
		this.veh_id = veh_id;
	}
	
    

}
