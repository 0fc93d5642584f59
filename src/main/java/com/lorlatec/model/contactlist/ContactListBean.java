/*
 * Holds a seq_code string and a list of ContactListData entries, both exposed only through
 * getters.
 */
package com.lorlatec.model.contactlist;

import java.util.ArrayList;

public class ContactListBean {
    private String seq_code;
    private ArrayList<ContactListData> con_list;

    public String getSeq_code() {
        return seq_code;
    }

    public ArrayList<ContactListData> getCon_list() {
        return con_list;
    }
}
