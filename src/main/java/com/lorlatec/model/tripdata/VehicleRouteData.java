package com.lorlatec.model.tripdata;

/**
 * Reply of getVehicleRouteList; only res_data is read.
 */
public class VehicleRouteData {
    private VehicleRouteDataBean res_data;

    public VehicleRouteDataBean getRes_data() {
        return res_data;
    }
}
