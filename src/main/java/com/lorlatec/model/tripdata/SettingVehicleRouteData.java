package com.lorlatec.model.tripdata;

/**
 * Reply of getSettingVehicleRouteList; only res_data is read.
 */
public class SettingVehicleRouteData {
    private SettingVehicleRouteDataBean res_data;

    public SettingVehicleRouteDataBean getRes_data() {
        return res_data;
    }
}
