/*
 * Wraps an ExamDataListBean under res_data; nothing here assigns it, so it may be null.
 */
package com.lorlatec.model.exam;

public class ExamDataList {
    private ExamDataListBean res_data;

    public ExamDataListBean getRes_data() {
        return res_data;
    }
}
