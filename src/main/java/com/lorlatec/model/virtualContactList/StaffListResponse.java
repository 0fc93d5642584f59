/*
 * Pairs the getStaffList status string with its StaffListDataResponse payload. Both are kept as
 * set, and res_data stays null when nothing was supplied.
 */
package com.lorlatec.model.virtualContactList;

/**
 * The reply of getStaffList.
 */
public class StaffListResponse {
    private String res_stat;
    private StaffListDataResponse res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public StaffListDataResponse getRes_data() {
        return res_data;
    }

    public void setRes_data(StaffListDataResponse res_data) {
        this.res_data = res_data;
    }
}
