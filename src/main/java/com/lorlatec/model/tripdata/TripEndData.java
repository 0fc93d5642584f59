package com.lorlatec.model.tripdata;

/**
 * Where the trip's track ends. Note the key lang for the longitude.
 */
public class TripEndData {
    private String lat;
    private String lang;

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }
}
