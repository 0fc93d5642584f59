/*
 * Holds one teacher on leave as four plain strings: id, name, tech_img and the leave type lea_typ.
 */
package com.lorlatec.model.timetable;

/**
 * A teacher on leave, with the leave type (FD, FN, AN, PR).
 */
public class TTSubTeacherListData {
    private String tech_id;
    private String tech_nm;
    private String tech_img;
    /**
     * Stored as given, and nothing here limits it to FD, FN, AN or PR, so callers must handle
     * other values.
     */
    private String lea_typ;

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

    public String getTech_img() {
        return tech_img;
    }

    public void setTech_img(String tech_img) {
        this.tech_img = tech_img;
    }

    public String getLea_typ() {
        return lea_typ;
    }

    public void setLea_typ(String lea_typ) {
        this.lea_typ = lea_typ;
    }
}
