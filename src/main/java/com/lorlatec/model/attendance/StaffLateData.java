package com.lorlatec.model.attendance;

import java.util.ArrayList;

/**
 * Has the same shape as StaffAbsentData: a name, a total string, a dashbrd string and a list, all
 * read-only.
 */
public class StaffLateData {

    private String name;
    private String tot;
    /**
     * The entries reuse StaffAbsentListData, so the staff late and staff absent lists share one
     * item type.
     */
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
