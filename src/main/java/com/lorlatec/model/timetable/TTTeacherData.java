/*
 * Holds one teacher of the timetable pickers as four strings: id, name, tech_img and per_cnt.
 */
package com.lorlatec.model.timetable;

/**
 * A teacher in the timetable pickers.
 */
public class TTTeacherData {
    private String tech_id;
    private String tech_nm;
    /**
     * A count carried as text, so it must be parsed before any arithmetic. A null or non-numeric
     * value makes Integer.parseInt throw.
     */
    private String per_cnt;
    private String tech_img;

    public String getTech_id() {
        return tech_id;
    }

    public void setTech_id(String tech_id) {
        this.tech_id = tech_id;
    }

    public String getTech_nm() {
        return tech_nm;
    }

    public void setTech_nm(String tech_nm) {
        this.tech_nm = tech_nm;
    }

    public String getPer_cnt() {
        return per_cnt;
    }

    public void setPer_cnt(String per_cnt) {
        this.per_cnt = per_cnt;
    }

    public String getTech_img() {
        return tech_img;
    }

    public void setTech_img(String tech_img) {
        this.tech_img = tech_img;
    }
}
