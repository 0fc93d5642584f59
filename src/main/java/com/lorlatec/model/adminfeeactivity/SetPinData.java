/*
 * Wraps the reply so that the pin_set flag sits under res_data.
 */
package com.lorlatec.model.adminfeeactivity;

/**
 * Reply to setPinValue.
 */
public class SetPinData {
    private SetPinDataBean res_data;

    public SetPinDataBean getRes_data() {
        return res_data;
    }
}
