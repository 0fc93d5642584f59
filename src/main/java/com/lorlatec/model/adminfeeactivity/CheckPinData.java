/*
 * Wraps the reply body so that res_data is read through one getter.
 */
package com.lorlatec.model.adminfeeactivity;

/**
 * Reply to checkPinLogin.
 */
public class CheckPinData {
    private CheckPinDataBean res_data;

    public CheckPinDataBean getRes_data() {
        return res_data;
    }
}
