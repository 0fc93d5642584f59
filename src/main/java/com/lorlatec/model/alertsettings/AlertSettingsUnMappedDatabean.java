/*
 * Wraps a response whose res_data is a plain string, read-only.
 */
package com.lorlatec.model.alertsettings;

public class AlertSettingsUnMappedDatabean {

    private String res_data;

    public String getRes_data() {
        return res_data;
    }
}
