/*
 * A staff attendance summary holding a name, a total, a dashbrd string and a list of
 * StaffAbsentListData entries, all read-only.
 */
package com.lorlatec.model.attendance;

import java.util.ArrayList;

public class StaffAbsentData {
    private String name;
    /**
     * The total is text, so it must be parsed before any arithmetic.
     */
    private String tot;
    private ArrayList<StaffAbsentListData> list_data;
    private String dashbrd;

    public String getDashbrd() {
        return dashbrd;
    }

    public String getName() {
        return name;
    }

    public String getTot() {
        return tot;
    }

    public ArrayList<StaffAbsentListData> getList_data() {
        return list_data;
    }
}
