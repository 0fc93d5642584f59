/*
 * Holds one vech_list entry: vehicle position, route and update strings plus three live camera
 * strings. The twelve-argument constructor sets every field. Afterwards only live_cam_sta,
 * live_cam_url and live_cam_thumb have setters, so camera state can change on an existing entry
 * while its position and route fields stay as built. It is Serializable for Java serialization.
 */
package com.lorlatec.model.livetrack;

import java.io.Serializable;

public class TransLiveViewVechList implements Serializable {
    private String vehicle_id;
    private String vno;
    private String lat;
    private String lng;
    private String last_datetime;
    private String node_key;
    private String loc_addr;
    private String route_sta;
    private String upd_tim;
    private String live_cam_sta;
    private String live_cam_url;
    private String live_cam_thumb;

    /**
     * Parameters map one-to-one to fields in declaration order. All twelve are Strings, so a
     * swapped pair compiles silently. No argument is checked for null or format, and each is
     * stored as given.
     */
    public TransLiveViewVechList(String vehicle_id, String vno, String lat, String lng, String last_datetime, String node_key, String loc_addr,
                                 String route_sta, String upd_tim,String live_cam_sta,String live_cam_url,String live_cam_thumb) {
        this.vehicle_id = vehicle_id;
        this.vno = vno;
        this.lat = lat;
        this.lng = lng;
        this.last_datetime = last_datetime;
        this.node_key = node_key;
        this.loc_addr = loc_addr;
        this.route_sta = route_sta;
        this.upd_tim = upd_tim;
        this.live_cam_sta = live_cam_sta;
        this.live_cam_url = live_cam_url;
        this.live_cam_thumb = live_cam_thumb;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getVno() {
        return vno;
    }

    /**
     * Returns the coordinate string exactly as it was passed to the constructor. The same holds
     * for lng.
     */
    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getUpd_tim() {
        return upd_tim;
    }

    public String getNode_key() {
        return node_key;
    }

    public String getLoc_addr() {
        return loc_addr;
    }

    public String getRoute_sta() {
        return route_sta;
    }

    public String getLast_datetime() {
        return last_datetime;
    }

    public String getLive_cam_sta() {
        return live_cam_sta;
    }

    public void setLive_cam_sta(String live_cam_sta) {
        this.live_cam_sta = live_cam_sta;
    }

    public String getLive_cam_url() {
        return live_cam_url;
    }

    public void setLive_cam_url(String live_cam_url) {
        this.live_cam_url = live_cam_url;
    }

    public String getLive_cam_thumb() {
        return live_cam_thumb;
    }

    public void setLive_cam_thumb(String live_cam_thumb) {
        this.live_cam_thumb = live_cam_thumb;
    }
}
