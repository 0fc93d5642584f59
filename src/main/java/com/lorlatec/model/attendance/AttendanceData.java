package com.lorlatec.model.attendance;

/**
 * <b>Model class for Attendance Data</b>
 * <p>
 */
public class AttendanceData {

    /**
     * Single wrapper; getRes_data returns null until the field is filled.
     */
    private AttendanceDataBean res_data;

    public AttendanceDataBean getRes_data() {
        return res_data;
    }
}
