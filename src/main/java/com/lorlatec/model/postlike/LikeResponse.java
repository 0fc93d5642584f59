/*
 * Result type that RestHelper is asked to build for the like POST. It holds a status string and a
 * LikeResponseData payload, both plain get/set properties.
 */
package com.lorlatec.model.postlike;

public class LikeResponse {

    private String res_stat;
    private LikeResponseData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public LikeResponseData getRes_data() {
        return res_data;
    }

    public void setRes_data(LikeResponseData res_data) {
        this.res_data = res_data;
    }
}
