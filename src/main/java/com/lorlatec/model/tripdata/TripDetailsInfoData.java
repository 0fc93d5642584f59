package com.lorlatec.model.tripdata;

/**
 * Status ("E" shows msg over the map) of one trip.
 */
public class TripDetailsInfoData {
    private String stat;
    private String msg;

    public String getStat() {
        return stat;
    }

    public String getMsg() {
        return msg;
    }
}
