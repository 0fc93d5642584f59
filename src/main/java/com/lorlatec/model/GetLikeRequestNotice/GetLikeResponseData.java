/*
 * Holds the LikeListData entries inside a GetLikeResponse; the getter hands back the stored list
 * itself, so edits to it change this object.
 */
package com.lorlatec.model.GetLikeRequestNotice;

import com.lorlatec.model.LikeListData;

import java.util.ArrayList;

public class GetLikeResponseData {

    private ArrayList<LikeListData> like_list;

    public ArrayList<LikeListData> getLike_list() {
        return like_list;
    }

    public void setLike_list(ArrayList<LikeListData> like_list) {
        this.like_list = like_list;
    }
}
