package com.lorlatec.model.adminfeeactivity;

/**
 * res_data of createPinLogin and setPinValue: pin_set is "S" when the PIN was stored.
 */
public class SetPinDataBean {
    private String pin_set;

    public String getPin_set() {
        return pin_set;
    }
}
