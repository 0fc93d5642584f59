/*
 * Wraps a FeeActivityGetTransactionDataBean under res_data, with only a getter.
 */
package com.lorlatec.model.feeactivity;

public class FeeActivityGetTransactionData {
    private FeeActivityGetTransactionDataBean res_data;

    public FeeActivityGetTransactionDataBean getRes_data() {
        return res_data;
    }
}
