/*
 * Carries only res_stat, which RestHelper reads first to choose success or error parsing.
 */
package com.lorlatec.model;

public class BaseResponse {

    String res_stat;

    public BaseResponse() {
    }

    public String getResStat() {
        return res_stat;
    }

    public void setResStat(String res_stat) {
        this.res_stat = res_stat;
    }
}
