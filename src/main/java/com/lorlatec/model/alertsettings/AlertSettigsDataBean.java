/*
 * Holds the alert settings response: an alert type, a delete status, and two lists that split the
 * entries into mapped rows and unmapped routes. All four fields are read-only, since there are
 * getters but no setters.
 */
package com.lorlatec.model.alertsettings;

import java.util.ArrayList;

/**
 * model for Alert Dashboard data
 */
public class AlertSettigsDataBean {

    private String com_alert_type;
    private ArrayList<AlertSettingDataList> map_data;
    private ArrayList<AlertSettingUnMappDataList> unmap_data;
    private String com_delete_stat;

    /**
     * Exposes the map_data field under the name alert_data.
     */
    public ArrayList<AlertSettingDataList> getAlert_data() {
        return map_data;
    }

    public String getCom_delete_stat() {
        return com_delete_stat;
    }

    public String getCom_alert_type() {
        return com_alert_type;
    }

    public ArrayList<AlertSettingUnMappDataList> getUnmap_data() {
        return unmap_data;
    }
}
