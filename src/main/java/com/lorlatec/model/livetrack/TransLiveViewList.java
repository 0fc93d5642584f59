/*
 * Holds one cam_list entry: vno, Id, url, thumb_img_url, cam_status and broadcast_key strings, all
 * assigned by the six-argument constructor. All but vno have setters. It is Serializable, so whole
 * entries can go through Java serialization.
 */
package com.lorlatec.model.livetrack;

import java.io.Serializable;

public class TransLiveViewList implements Serializable {
    private String vno;
    private String broadcast_key;
    private String cam_status;

    public String getBroadcast_key() {
        return broadcast_key;
    }

    public void setBroadcast_key(String broadcast_key) {
        this.broadcast_key = broadcast_key;
    }

    public String getCam_status() {
        return cam_status;
    }

    public void setCam_status(String cam_status) {
        this.cam_status = cam_status;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }private String Id;

    /**
     * The argument order is vno, thumb_img_url, url, Id, cam_status, broadcast_key, which is not
     * the order the fields are declared in. Because all six are Strings, swapping two arguments
     * still compiles and stores the values in the wrong fields.
     */
    public TransLiveViewList(String vno, String thumb_img_url, String url, String Id,String cam_status,String broadcast_key) {
        this.vno = vno;
        this.thumb_img_url = thumb_img_url;
        this.url = url;
        this.Id = Id;
        this.cam_status = cam_status;
        this.broadcast_key = broadcast_key;
    }

    public String getVno() {
        return vno;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;


    public String getThumb_img_url() {
        return thumb_img_url;
    }

    public void setThumb_img_url(String thumb_img_url) {
        this.thumb_img_url = thumb_img_url;
    }

    private String thumb_img_url;


}
