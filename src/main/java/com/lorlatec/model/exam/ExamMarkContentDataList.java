/*
 * Describes one subject row within an exam's marks: its order, name and mark, each kept as a
 * string.
 */
package com.lorlatec.model.exam;

public class ExamMarkContentDataList {
    private String sub_ord;
    private String sub_name;
    private String sub_mrk;

    public String getSub_ord() {
        return sub_ord;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getSub_mrk() {
        return sub_mrk;
    }
}
