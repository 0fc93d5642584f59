/*
 * Error reply shape that RestHelper parses when res_stat is neither "N" nor "S"; its nested
 * ErrorResponseData decides what the listener is told.
 */
package com.lorlatec.model;

public class ErrorResponse {

    String res_stat;
    ErrorResponseData res_data;

    public void setResData(ErrorResponseData errorResponseData) {
        this.res_data = errorResponseData;
    }

    public void setResStat(String resStat) {
        this.res_stat = resStat;
    }

    public String getResStat() {
        return res_stat;
    }

    public ErrorResponseData getResData() {
        return res_data;
    }

    @Override
    public String toString() {
        return "res_status:" + getResStat() + " response data:" + getResData().toString();
    }
}
