/*
 * A read-only record of fifteen string fields that ties a stud_id to a vehicle_id and vno, with
 * dr_name, location fields, status and several timing strings. There is no constructor, setter or
 * initializer, so every field stays null unless it is filled from outside through reflection.
 */
package com.lorlatec.model.livetrack;

public class TransLiveViewStudentList {
    private String stud_id;
    private String stud_name;
    private String stud_img;
    private String vehicle_id;
    private String vno;
    private String dr_name;
    private String loc;
    private String loc_addr;
    private String status;
    /**
     * lat and lng are plain strings, as in the other livetrack models; nothing here validates or
     * parses them.
     */
    private String lat;
    private String lng;
    private String tra_dat;
    private String tra_tim;
    private String upd_tim;
    private String node_key;

    public String getStud_id() {
        return stud_id;
    }

    public String getStud_name() {
        return stud_name;
    }

    public String getStud_img() {
        return stud_img;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getVno() {
        return vno;
    }

    public String getDr_name() {
        return dr_name;
    }

    public String getLoc() {
        return loc;
    }

    public String getLoc_addr() {
        return loc_addr;
    }

    public String getStatus() {
        return status;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getTra_dat() {
        return tra_dat;
    }

    public String getTra_tim() {
        return tra_tim;
    }

    public String getUpd_tim() {
        return upd_tim;
    }

    public String getNode_key() {
        return node_key;
    }
}
