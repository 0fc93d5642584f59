/*
 * Wraps the getStaffList staff list. The setter and getter share one ArrayList reference, so a
 * caller's edits change it.
 */
package com.lorlatec.model.virtualContactList;

import java.util.ArrayList;

/**
 * res_data of getStaffList.
 */
public class StaffListDataResponse {
    private ArrayList<StaffListData> staff_details;

    public ArrayList<StaffListData> getStaff_details() {
        return staff_details;
    }

    public void setStaff_details(ArrayList<StaffListData> staff_details) {
        this.staff_details = staff_details;
    }
}
