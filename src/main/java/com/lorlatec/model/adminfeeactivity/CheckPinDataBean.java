package com.lorlatec.model.adminfeeactivity;

/**
 * res_data of checkPinLogin: pin_mat is "S" when the PIN matched.
 */
public class CheckPinDataBean {
    private String pin_mat;

    public String getPin_mat() {
        return pin_mat;
    }
}
