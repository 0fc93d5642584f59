/*
 * Payload of a comment load: comment and like counts held as strings, a base_url string and the
 * list of comments, all mutable through setters.
 */
package com.lorlatec.model.comment;

import java.util.ArrayList;

/**
 * Model Class for comment list data
 */
public class CommentResponseData {
    private String com_cnt;
    private String like_cnt;
    private String base_url;
    /**
     * CommentListData compares by com_id ignoring case, so contains, indexOf and remove on this
     * list match comments by id alone.
     */
    private ArrayList<CommentListData> com_list;

    public String getCom_cnt() {
        return com_cnt;
    }

    public void setCom_cnt(String com_cnt) {
        this.com_cnt = com_cnt;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public String getBase_url() {
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public ArrayList<CommentListData> getCom_list() {
        return com_list;
    }

    public void setCom_list(ArrayList<CommentListData> com_list) {
        this.com_list = com_list;
    }
}
