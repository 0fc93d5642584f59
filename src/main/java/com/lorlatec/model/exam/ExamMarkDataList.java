/*
 * Describes one exam through a reference, a name and a timestamp string. Its per-subject rows are
 * ExamMarkContentDataList items reached through getExm_cont.
 */
package com.lorlatec.model.exam;

import java.util.ArrayList;

public class ExamMarkDataList {
    private String exm_ref;
    private String exm_name;
    /**
     * Kept as a raw string; no date parsing happens here, so callers must parse it before
     * comparing.
     */
    private String exm_tmstamp;

    private ArrayList<ExamMarkContentDataList> exm_cont;

    public String getExm_ref() {
        return exm_ref;
    }

    public String getExm_name() {
        return exm_name;
    }

    public String getExm_tmstamp() {
        return exm_tmstamp;
    }

    public ArrayList<ExamMarkContentDataList> getExm_cont() {
        return exm_cont;
    }
}
