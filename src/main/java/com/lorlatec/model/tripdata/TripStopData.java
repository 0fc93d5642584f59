package com.lorlatec.model.tripdata;

/**
 * A stop of the trip with the time the bus passed it.
 */
public class TripStopData {
    private String lat;
    private String lang;
    private String sname;
    private String track_time;

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }

    public String getSname() {
        return sname;
    }

    public String getTrack_time() {
        return track_time;
    }
}
