package com.lorlatec.model.attendance;

import java.util.ArrayList;

/**
 * Has the same shape as StudentAbsentData: a name, tot, boys and girls strings, a dashbrd string
 * and a list.
 */
public class StudentLateData {

    private String name;
    private String tot;
    private String boys;
    private String girls;
    /**
     * The entries reuse StudentAbsentListData, so the student late and student absent lists share
     * one row type and the same count fields.
     */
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
