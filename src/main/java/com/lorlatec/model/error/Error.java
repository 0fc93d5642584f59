/*
 * Wraps an ErrorBean under res_data and exposes it only through a getter.
 */
package com.lorlatec.model.error;

public class Error {
    private ErrorBean res_data;

    public ErrorBean getRes_data() {
        return res_data;
    }
}
