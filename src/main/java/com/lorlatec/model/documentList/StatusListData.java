/*
 * Describes one document status for display and filtering. All four fields are plain strings with
 * setters, so the same object can be reused as the filter is toggled.
 */
package com.lorlatec.model.documentList;

/**
 * A document status: code, name, chip colour, and stat_status as the filter's on/off state.
 */
public class StatusListData {
    private String stat_code;
    private String stat_name;
    private String stat_color;
    /**
     * Only this field changes as the user toggles the filter. DocumentViewStat inherits it and
     * uses it to mark the picked status instead.
     */
    private String stat_status;

    public String getStat_code() {
        return stat_code;
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public String getStat_name() {
        return stat_name;
    }

    public void setStat_name(String stat_name) {
        this.stat_name = stat_name;
    }

    public String getStat_color() {
        return stat_color;
    }

    public void setStat_color(String stat_color) {
        this.stat_color = stat_color;
    }

    public String getStat_status() {
        return stat_status;
    }

    public void setStat_status(String stat_status) {
        this.stat_status = stat_status;
    }
}
