/*
 * Wraps the reply so that the unpaid figures sit under res_data.
 */
package com.lorlatec.model.adminfeeactivity;

/**
 * Reply to getFeeUnpaid.
 */
public class FeeUnPaidData {
    private FeeUnPaidDataBean res_data;

    public FeeUnPaidDataBean getRes_data() {
        return res_data;
    }
}
