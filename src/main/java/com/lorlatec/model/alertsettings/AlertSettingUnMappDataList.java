/*
 * An unmapped route entry with a route name, a trip name, two start time strings and a
 * route_map_id, all read-only. AlertSettigsDataBean holds these in its unmap_data list.
 */
package com.lorlatec.model.alertsettings;

/**
 * model class for unMapped routes
 *
 */
public class AlertSettingUnMappDataList {

    private String route_name;
    private String st_time;
    private String st_time_fmt;
    private String trip_name;
    private String route_map_id;

    public String getRoute_name() {
        return route_name;
    }

    public String getSt_time() {
        return st_time;
    }

    public String getSt_time_fmt() {
        return st_time_fmt;
    }

    public String getTrip_name() {
        return trip_name;
    }

    public String getRoute_map_id() {
        return route_map_id;
    }
}
