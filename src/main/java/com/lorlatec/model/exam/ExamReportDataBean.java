/*
 * Holds one template's reference, name and URL as strings, with getters only.
 */
package com.lorlatec.model.exam;

public class ExamReportDataBean {
    private String tmp_ref;
    private String tmp_name;
    private String tmp_url;

    public String getTmp_url() {
        return tmp_url;
    }

    public String getTmp_name() {
        return tmp_name;
    }

    public String getTmp_ref() {
        return tmp_ref;
    }
}
