/*
 * Describes one entry in ExamDataListBean's rep_list: a reference, name, URL and timestamp, all
 * plain strings with getters only.
 */
package com.lorlatec.model.exam;

public class ExamReportDataList {
    private String rep_ref;
    private String rep_name;
    private String rep_url;
    private String rep_tmstamp;

    public String getRep_ref() {
        return rep_ref;
    }

    public String getRep_name() {
        return rep_name;
    }

    public String getRep_url() {
        return rep_url;
    }

    public String getRep_tmstamp() {
        return rep_tmstamp;
    }

}
