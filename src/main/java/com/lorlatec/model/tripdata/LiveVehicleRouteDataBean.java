package com.lorlatec.model.tripdata;

import java.util.ArrayList;

/**
 * The vehicles that can be found on the live map.
 */
public class LiveVehicleRouteDataBean {
    private ArrayList<LiveVehicleRouteListData> veh_list;

    public ArrayList<LiveVehicleRouteListData> getVeh_list() {
        return veh_list;
    }
}
