package com.lorlatec.model.timetable;

/**
 * A candidate substitute (any free teacher tab).
 */
public class TTSubLeaveTeacherAnyList {
    private String tech_id;
    private String teh_nam;
    private String tech_img;
    private String[] per_sta;
    private String map_cls;

    public String getTech_id() {
        return tech_id;
    }

    public void setTech_id(String tech_id) {
        this.tech_id = tech_id;
    }

    public String getTeh_nam() {
        return teh_nam;
    }

    public void setTeh_nam(String teh_nam) {
        this.teh_nam = teh_nam;
    }

    public String getTech_img() {
        return tech_img;
    }

    public void setTech_img(String tech_img) {
        this.tech_img = tech_img;
    }

    public String[] getPer_sta() {
        return per_sta;
    }

    public void setPer_sta(String[] per_sta) {
        this.per_sta = per_sta;
    }

    public String getMap_cls() {
        return map_cls;
    }

    public void setMap_cls(String map_cls) {
        this.map_cls = map_cls;
    }
}
