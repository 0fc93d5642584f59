package com.lorlatec.model.tripdata;

/**
 * A vehicle of the alert settings picker.
 */
public class SettingVehicleRouteListData {
    private String refid;
    private String rv_name;

    public String getRefid() {
        return refid;
    }

    public String getRv_name() {
        return rv_name;
    }
}
