/*
 * Wraps a FeeActivityGetDataBean under res_data, exposed only through its getter.
 */
package com.lorlatec.model.feeactivity;

public class FeeActivityGetData {
    private FeeActivityGetDataBean res_data;
    public FeeActivityGetDataBean getRes_data() {
        return res_data;
    }
}
