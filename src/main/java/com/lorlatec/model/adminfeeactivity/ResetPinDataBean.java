package com.lorlatec.model.adminfeeactivity;

/**
 * res_data of resetPinRequest: the security question stored with the PIN.
 */
public class ResetPinDataBean {
    private String sec_ques;

    public String getSec_ques() {
        return sec_ques;
    }
}
