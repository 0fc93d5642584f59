/*
 * Read-only row of three strings exposed through getters only; the class itself never assigns
 * them.
 */
package com.lorlatec.model.absent;

public class AbsentLateDataDetail {

    private String cnt;
    private String dates;
    private String days;

    public String getDates() {
        return dates;
    }

    public String getDays() {
        return days;
    }

    public String getCnt() {
        return cnt;
    }
}
