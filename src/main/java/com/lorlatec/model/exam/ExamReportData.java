/*
 * Wraps a single ExamReportDataBean under res_data, read-only.
 */
package com.lorlatec.model.exam;

public class ExamReportData {
    private ExamReportDataBean res_data;

    public ExamReportDataBean getRes_data() {
        return res_data;
    }
}
