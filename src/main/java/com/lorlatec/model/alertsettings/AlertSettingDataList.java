/*
 * One row of alert settings for a mapped route, with vehicle, driver, alert type, route, trip,
 * stop, times and active flags all held as strings. Most fields are read-only. Only mapped_route
 * and route_map_id have setters, so those two are the only values that can be changed on an
 * existing row.
 */
package com.lorlatec.model.alertsettings;

/**
 * model class for mapped routes
 *
 */
public class AlertSettingDataList {

    private String alert_id;
    private String veh_name;
    private String veh_no;
    private String driver_name;
    private String driver_no;
    private String alert_type;
    private String route_name;
    private String trip_name;
    private String stop_name;
    /**
     * st_time and st_time_fmt are two separate strings, and nothing here keeps them consistent
     * with each other.
     */
    private String st_time;
    private String active_type;
    /**
     * The active flags are strings rather than booleans, so callers compare text values and must
     * handle null themselves.
     */
    private String is_active_alert;
    private String is_active_map;
    private String st_time_fmt;
    private String mapped_route;
    private String route_map_id;

    public String getAlert_id() {
        return alert_id;
    }

    public String getVeh_name() {
        return veh_name;
    }

    public String getVeh_no() {
        return veh_no;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_no() {
        return driver_no;
    }

    public String getAlert_type() {
        return alert_type;
    }

    public String getRoute_name() {
        return route_name;
    }

    public String getTrip_name() {
        return trip_name;
    }

    public String getStop_name() {
        return stop_name;
    }

    public String getSt_time() {
        return st_time;
    }

    public String getActive_type() {
        return active_type;
    }

    public String getIs_active_alert() {
        return is_active_alert;
    }

    public String getIs_active_map() {
        return is_active_map;
    }

    public String getSt_time_fmt() {
        return st_time_fmt;
    }

    public String getMapped_route() {
        return mapped_route;
    }

    /**
     * One of the two setters. It lets a caller change the mapped route on a row that already
     * exists.
     */
    public void setMapped_route(String mapped_route) {
        this.mapped_route = mapped_route;
    }

    public String getRoute_map_id() {
        return route_map_id;
    }

    /**
     * route_map_id is the field shared with the unmapped route model, and here it can be
     * overwritten after creation.
     */
    public void setRoute_map_id(String route_map_id) {
        this.route_map_id = route_map_id;
    }
}
