package com.lorlatec.model.activation;

/**
 * Activation payload: the installation key sent with every later call, and the track reference.
 */
public class ActivationBean {

	private String ins_key;
	private String track_ref;

	public String getIns_key() {
		return ins_key;
	}

	public String getTrack_ref() {
		return track_ref;
	}

}
