package com.lorlatec.model.tripdata;

/**
 * A vehicle of the find-a-vehicle list: refid is its vehicle_id, act_flag "Y" when it is tracked now.
 */
public class LiveVehicleRouteListData {
    private String refid;
    private String rv_name;
    private String lat;
    private String lang;
    private String act_flag;

    public String getRefid() {
        return refid;
    }

    public String getRv_name() {
        return rv_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }

    public String getAct_flag() {
        return act_flag;
    }
}
