/*
 * Describes one period in a teacher's day as four strings: the period name, per_typ, the subject
 * name and the class name.
 */
package com.lorlatec.model.timetable;

/**
 * One period of a teacher's day.
 */
public class TTTeacherSepcificListData {
    private String per_nm;
    /**
     * Kept as free text; nothing here limits which type values can appear.
     */
    private String per_typ;
    private String sub_nm;
    private String class_nm;

    public String getPer_nm() {
        return per_nm;
    }

    public void setPer_nm(String per_nm) {
        this.per_nm = per_nm;
    }

    public String getPer_typ() {
        return per_typ;
    }

    public void setPer_typ(String per_typ) {
        this.per_typ = per_typ;
    }

    public String getSub_nm() {
        return sub_nm;
    }

    public void setSub_nm(String sub_nm) {
        this.sub_nm = sub_nm;
    }

    public String getClass_nm() {
        return class_nm;
    }

    public void setClass_nm(String class_nm) {
        this.class_nm = class_nm;
    }
}
