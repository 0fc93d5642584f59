package com.lorlatec.model.tripdata;

/**
 * One route or vehicle of the trip-history picker.
 */
public class VehicleRouteListData {
    private String refid;
    private String rv_name;

    public String getRefid() {
        return refid;
    }

    public String getRv_name() {
        return rv_name;
    }
}
