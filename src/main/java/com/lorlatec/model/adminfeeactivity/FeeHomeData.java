/*
 * Wraps the reply so that the dashboard figures sit under res_data.
 */
package com.lorlatec.model.adminfeeactivity;

/**
 * Reply to getFeeHomeMenu.
 */
public class FeeHomeData {
    private FeeHomeDataBean res_data;

    public FeeHomeDataBean getRes_data() {
        return res_data;
    }
}
