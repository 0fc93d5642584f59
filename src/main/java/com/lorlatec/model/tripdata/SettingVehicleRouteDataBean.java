package com.lorlatec.model.tripdata;

import java.util.ArrayList;

/**
 * The vehicles an alert can be moved to.
 */
public class SettingVehicleRouteDataBean {
    private ArrayList<SettingVehicleRouteListData> veh_list;

    public ArrayList<SettingVehicleRouteListData> getVeh_list() {
        return veh_list;
    }
}
