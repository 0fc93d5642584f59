/*
 * Groups an exam's mark entries (ExamMarkDataList) with its report entries (ExamReportDataList).
 */
package com.lorlatec.model.exam;

import java.util.ArrayList;

public class ExamDataListBean {
    private ArrayList<ExamMarkDataList> mrk_list;
    private ArrayList<ExamReportDataList> rep_list;

    /**
     * Returns the stored list itself, so a change made through it alters this bean.
     */
    public ArrayList<ExamMarkDataList> getMrk_list() {
        return mrk_list;
    }

    public ArrayList<ExamReportDataList> getRep_list() {
        return rep_list;
    }
}
