/*
 * Holds one list of candidate substitutes per tab. The any, class and subject lists use subclasses
 * of TTSubLeaveTeacherAllList that add no fields, so each element can be handled as the base type.
 */
package com.lorlatec.model.timetable;

import java.util.ArrayList;

/**
 * Candidate substitutes: all, any free, of the class, of the subject.
 */
public class TTSubLoadTeachersDataBean {
    private ArrayList<TTSubLeaveTeacherAllList> all_arr;
    /**
     * Java generics are invariant, so ArrayList<TTSubLeaveTeacherAnyList> is not an
     * ArrayList<TTSubLeaveTeacherAllList>. Code shared across tabs needs a List<? extends
     * TTSubLeaveTeacherAllList> parameter.
     */
    private ArrayList<TTSubLeaveTeacherAnyList> any_arr;
    private ArrayList<TTSubLeaveTeacherClassList> cls_arr;
    private ArrayList<TTSubLeaveTeacherSubList> subj_arr;

    public ArrayList<TTSubLeaveTeacherAllList> getAll_arr() {
        return all_arr;
    }

    public void setAll_arr(ArrayList<TTSubLeaveTeacherAllList> all_arr) {
        this.all_arr = all_arr;
    }

    public ArrayList<TTSubLeaveTeacherAnyList> getAny_arr() {
        return any_arr;
    }

    public void setAny_arr(ArrayList<TTSubLeaveTeacherAnyList> any_arr) {
        this.any_arr = any_arr;
    }

    public ArrayList<TTSubLeaveTeacherClassList> getCls_arr() {
        return cls_arr;
    }

    public void setCls_arr(ArrayList<TTSubLeaveTeacherClassList> cls_arr) {
        this.cls_arr = cls_arr;
    }

    public ArrayList<TTSubLeaveTeacherSubList> getSubj_arr() {
        return subj_arr;
    }

    public void setSubj_arr(ArrayList<TTSubLeaveTeacherSubList> subj_arr) {
        this.subj_arr = subj_arr;
    }
}
