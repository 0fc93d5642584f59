/*
 * Plain holder for the strings like_tit, like_stit and usr_img, each with a getter and setter and
 * no further logic, so values are kept as given, including null.
 */
package com.lorlatec.model;

public class LikeListData {

    private String like_tit;
    private String like_stit;
    private String usr_img;

    public String getLike_tit() {
        return like_tit;
    }

    public void setLike_tit(String like_tit) {
        this.like_tit = like_tit;
    }

    public String getLike_stit() {
        return like_stit;
    }

    public void setLike_stit(String like_stit) {
        this.like_stit = like_stit;
    }

    public String getUsr_img() {
        return usr_img;
    }

    public void setUsr_img(String usr_img) {
        this.usr_img = usr_img;
    }


}
