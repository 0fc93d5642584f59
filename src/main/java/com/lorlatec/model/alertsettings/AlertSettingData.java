package com.lorlatec.model.alertsettings;

/**
 * <b>Model class for alert settings</b>
 * <p>
 */
public class AlertSettingData {
    /**
     * Never set here, so getRes_data returns null until the field is filled.
     */
    private AlertSettigsDataBean res_data;

    public AlertSettigsDataBean getRes_data() {
        return res_data;
    }
}
