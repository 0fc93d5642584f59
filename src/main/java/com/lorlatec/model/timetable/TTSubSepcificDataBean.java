/*
 * Describes one period that needs cover as seven strings: the substitution id, the suggested
 * teacher's id and name, the class, subject and period names, and the name of the teacher on
 * leave. All are plain text with no checks.
 */
package com.lorlatec.model.timetable;

/**
 * A period that needs cover, with the recommended substitute.
 */
public class TTSubSepcificDataBean {
    /**
     * Identifies this substitution entry and is kept as a String.
     */
    private String subs_id;
    /**
     * Id of the recommended substitute; recom_tech_name holds the same teacher's name.
     */
    private String recom_tech_id;
    private String recom_tech_name;
    private String class_nm;
    private String subj_nm;
    private String per_nm;
    /**
     * Only the name of the teacher on leave is kept here, not an id.
     */
    private String leav_tech_name;

    public String getSubs_id() {
        return subs_id;
    }

    public void setSubs_id(String subs_id) {
        this.subs_id = subs_id;
    }

    public String getRecom_tech_id() {
        return recom_tech_id;
    }

    public void setRecom_tech_id(String recom_tech_id) {
        this.recom_tech_id = recom_tech_id;
    }

    public String getRecom_tech_name() {
        return recom_tech_name;
    }

    public void setRecom_tech_name(String recom_tech_name) {
        this.recom_tech_name = recom_tech_name;
    }

    public String getClass_nm() {
        return class_nm;
    }

    public void setClass_nm(String class_nm) {
        this.class_nm = class_nm;
    }

    public String getSubj_nm() {
        return subj_nm;
    }

    public void setSubj_nm(String subj_nm) {
        this.subj_nm = subj_nm;
    }

    public String getPer_nm() {
        return per_nm;
    }

    public void setPer_nm(String per_nm) {
        this.per_nm = per_nm;
    }

    public String getLeav_tech_name() {
        return leav_tech_name;
    }

    public void setLeav_tech_name(String leav_tech_name) {
        this.leav_tech_name = leav_tech_name;
    }
}
