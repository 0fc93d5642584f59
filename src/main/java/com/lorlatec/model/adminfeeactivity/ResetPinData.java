/*
 * Wraps the reply so that the security question sits under res_data.
 */
package com.lorlatec.model.adminfeeactivity;

/**
 * Reply to resetPinRequest.
 */
public class ResetPinData {
    private ResetPinDataBean res_data;

    public ResetPinDataBean getRes_data() {
        return res_data;
    }
}
