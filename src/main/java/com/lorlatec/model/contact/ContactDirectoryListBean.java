/*
 * Holds ContactDirectoryListData entries; the getter returns the stored list itself.
 */
package com.lorlatec.model.contact;

import java.util.ArrayList;

public class ContactDirectoryListBean {
    private ArrayList<ContactDirectoryListData> cont_data;

    public ArrayList<ContactDirectoryListData> getCont_data() {
        return cont_data;
    }
}
