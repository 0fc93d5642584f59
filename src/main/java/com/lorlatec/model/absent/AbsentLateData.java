/*
 * Read-only bean pairing a header string with a list of AbsentLateDataDetail rows; nothing in the
 * class assigns either field.
 */
package com.lorlatec.model.absent;

import java.util.ArrayList;

public class AbsentLateData {
    private String list_header;
    private ArrayList<AbsentLateDataDetail> list_data;

    public String getList_header() {
        return list_header;
    }

    public ArrayList<AbsentLateDataDetail> getList_data() {
        return list_data;
    }
}
