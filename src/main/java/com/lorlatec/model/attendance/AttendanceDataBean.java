/*
 * Groups four separate attendance summaries: student absent, student late, staff absent and staff
 * late. Each summary carries its own name, totals and list. No setters exist, so the object is
 * read-only once it is filled.
 */
package com.lorlatec.model.attendance;

public class AttendanceDataBean {

    private StudentAbsentData stud_abs;
    private StudentLateData stud_lte;
    private StaffAbsentData staff_abs;
    private StaffLateData staff_lte;

    public StudentAbsentData getStud_abs() {
        return stud_abs;
    }

    public StudentLateData getStud_lte() {
        return stud_lte;
    }

    public StaffAbsentData getStaff_abs() {
        return staff_abs;
    }

    public StaffLateData getStaff_lte() {
        return staff_lte;
    }
}
