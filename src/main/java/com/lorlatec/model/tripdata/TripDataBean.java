package com.lorlatec.model.tripdata;

import java.util.ArrayList;

/**
 * The school and the trips of one route or vehicle on one date.
 */
public class TripDataBean {
    private SchoolDetails school_details;
    private ArrayList<TripDetailsListData> trip_details;

    public SchoolDetails getSchool_details() {
        return school_details;
    }

    public ArrayList<TripDetailsListData> getTrip_details() {
        return trip_details;
    }
}
