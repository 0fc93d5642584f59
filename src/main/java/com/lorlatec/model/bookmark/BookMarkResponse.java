/*
 * Result of the bookmark call, with a res_stat string and a res_data string. BookMarkServiceProxy
 * casts RestHelper's result to this type before handing it on.
 */
package com.lorlatec.model.bookmark;

/**
 * Model Class for Bookmark Feature
 */
public class BookMarkResponse {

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
