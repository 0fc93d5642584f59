package com.lorlatec.model.tripdata;

/**
 * Where the trip's track starts. Note the key lang for the longitude.
 */
public class TripStartData {
    private String lat;
    private String lang;

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }
}
