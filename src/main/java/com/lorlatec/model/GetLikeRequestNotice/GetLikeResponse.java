/*
 * Type that GetLikeServiceProxy casts the RestHelper result to: a status string and a nested data
 * object, both null until set.
 */
package com.lorlatec.model.GetLikeRequestNotice;

public class GetLikeResponse {
    private String res_stat;
    private GetLikeResponseData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public GetLikeResponseData getRes_data() {
        return res_data;
    }

    public void setRes_data(GetLikeResponseData res_data) {
        this.res_data = res_data;
    }
}
