package com.lorlatec.model.tripdata;

/**
 * Status ("E" when there is nothing to show) and its message.
 */
public class VehicleInfoData {
    private String stat;
    private String msg;

    public String getStat() {
        return stat;
    }

    public String getMsg() {
        return msg;
    }
}
