package com.lorlatec.model.tripdata;

/**
 * School position for the trip map. Coordinates are Strings.
 */
public class SchoolDetails {
    private String lat;
    private String lng;
    private String sname;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getSname() {
        return sname;
    }
}
