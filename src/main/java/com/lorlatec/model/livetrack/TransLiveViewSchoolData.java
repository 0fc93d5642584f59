/*
 * The read-only sch_location block: lat and lng are kept as raw strings, plus sch_name. Any
 * numeric use of the coordinates needs parsing first.
 */
package com.lorlatec.model.livetrack;

public class TransLiveViewSchoolData {
    private String lat;
    private String lng;
    private String sch_name;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getSch_name() {
        return sch_name;
    }
}
