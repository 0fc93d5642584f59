/*
 * Result type that RestHelper is asked to build for the comment POST. Both the status and the
 * payload are plain strings, unlike the other response types here.
 */
package com.lorlatec.model.postcommentfilter;

public class PostCommentFilterResponse {

    private String res_stat;
    private String res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public String getRes_data() {
        return res_data;
    }

    public void setRes_data(String res_data) {
        this.res_data = res_data;
    }
}
