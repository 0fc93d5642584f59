package com.lorlatec.model.tripdata;

/**
 * Reply of getTripData_v1; only res_data is read.
 */
public class TripData {
    private TripDataBean res_data;

    public TripDataBean getRes_data() {
        return res_data;
    }
}
