/*
 * Wraps the reply so that the year's figures sit under res_data.
 */
package com.lorlatec.model.adminfeeactivity;

/**
 * Reply to getFeeForecast.
 */
public class ForeCastData {
    private ForeCastDataBean res_data;

    public ForeCastDataBean getRes_data() {
        return res_data;
    }
}
