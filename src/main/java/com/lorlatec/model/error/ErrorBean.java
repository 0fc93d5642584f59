/*
 * Holds an error code and its description as strings, both read-only.
 */
package com.lorlatec.model.error;

public class ErrorBean {
    private String err_code;
    private String err_desc;
    public String getErr_code() {
        return err_code;
    }

    public String getErr_desc() {
        return err_desc;
    }


}
