/*
 * One row of a student attendance list: a name with total, boys and girls counts, all held as
 * strings and read-only.
 */
package com.lorlatec.model.attendance;

public class StudentAbsentListData {

    private String name;
    private String tot;
    private String boys;
    private String girls;

    public String getName() {
        return name;
    }

    public String getTot() {
        return tot;
    }

    public String getBoys() {
        return boys;
    }

    public String getGirls() {
        return girls;
    }
}
