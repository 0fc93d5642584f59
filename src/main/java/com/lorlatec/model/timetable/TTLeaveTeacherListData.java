/*
 * Describes one teacher in the day's attendance list: an id, a name and tech_abstat, all set and
 * read as strings.
 */
package com.lorlatec.model.timetable;

/**
 * A teacher and whether they are marked absent that day.
 */
public class TTLeaveTeacherListData {
    private String tech_id;
    private String teh_nam;
    /**
     * The absence state is kept as a string and is not turned into a boolean here.
     */
    private String tech_abstat;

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

    public String getTech_abstat() {
        return tech_abstat;
    }

    public void setTech_abstat(String tech_abstat) {
        this.tech_abstat = tech_abstat;
    }
}
