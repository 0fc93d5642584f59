/*
 * Carries one period of the substitution picker as three plain strings: its id, its name and
 * list_name. Nothing is parsed or checked, so each getter returns exactly what was set, or null.
 */
package com.lorlatec.model.timetable;

/**
 * A period in the substitution period picker.
 */
public class TTSubPeriodListData {
    private String per_id;
    private String per_name;
    private String list_name;

    public String getPer_id() {
        return per_id;
    }

    public void setPer_id(String per_id) {
        this.per_id = per_id;
    }

    public String getPer_name() {
        return per_name;
    }

    public void setPer_name(String per_name) {
        this.per_name = per_name;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }
}
