package com.lorlatec.model.adminfeeactivity;

/**
 * Reply to createPinLogin: its res_data has the same pin_set as setPinValue's.
 */
public class CreatePinLoginData {
    private SetPinDataBean res_data;

    public SetPinDataBean getRes_data() {
        return res_data;
    }
}
