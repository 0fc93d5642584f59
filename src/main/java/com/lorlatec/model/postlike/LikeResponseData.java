package com.lorlatec.model.postlike;

/**
 * Payload of LikeResponse: the post's like count after the like or unlike.
 */
public class LikeResponseData {

    private String like_cnt;

    public String getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }
}
