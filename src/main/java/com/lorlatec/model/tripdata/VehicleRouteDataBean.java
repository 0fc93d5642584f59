package com.lorlatec.model.tripdata;

import java.util.ArrayList;

/**
 * The routes (refid "R_...") and vehicles of a date, with the message shown when there are none.
 */
public class VehicleRouteDataBean {
    private ArrayList<VehicleRouteListData> veh_list;
    private VehicleInfoData info_win;

    public ArrayList<VehicleRouteListData> getVeh_list() {
        return veh_list;
    }

    public VehicleInfoData getInfo_win() {
        return info_win;
    }
}
