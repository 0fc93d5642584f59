/*
 * Holds one point's latitude and longitude as strings, with the longitude under lang.
 */
package com.lorlatec.model.tripdata;

/**
 * One tracked point.
 */
public class TrackListData {
    private String lat;
    private String lang;

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }
}
