/*
 * Describes one period of a class's day: its name, its type, the subject and the teacher. All are
 * plain strings with setters.
 */
package com.lorlatec.model.timetable;

/**
 * One period of a class's day.
 */
public class TTClassSecificListData {
    private String per_nm;
    /**
     * The period's kind is stored apart from per_nm, so it is read here rather than taken from the
     * name.
     */
    private String per_typ;
    private String sub_nm;
    private String teach_nm;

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

    public String getTeach_nm() {
        return teach_nm;
    }

    public void setTeach_nm(String teach_nm) {
        this.teach_nm = teach_nm;
    }
}
