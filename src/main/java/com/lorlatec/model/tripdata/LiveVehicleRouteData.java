package com.lorlatec.model.tripdata;

/**
 * Reply of getLiveVehicleList; only res_data is read.
 */
public class LiveVehicleRouteData {
    private LiveVehicleRouteDataBean res_data;

    public LiveVehicleRouteDataBean getRes_data() {
        return res_data;
    }
}
