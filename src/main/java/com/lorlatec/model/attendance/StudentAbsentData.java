package com.lorlatec.model.attendance;

import java.util.ArrayList;

/**
 * A student attendance summary with a name, total, boys and girls counts, a dashbrd string and a
 * list of per-row StudentAbsentListData entries.
 */
public class StudentAbsentData {

    private String name;
    /**
     * The counts are strings, and nothing here checks that boys plus girls equals tot, or that the
     * list entries add up to these totals.
     */
    private String tot;
    private String boys;
    private String girls;
    private ArrayList<StudentAbsentListData> list_data;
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

    public String getBoys() {
        return boys;
    }

    public String getGirls() {
        return girls;
    }

    public ArrayList<StudentAbsentListData> getList_data() {
        return list_data;
    }
}
