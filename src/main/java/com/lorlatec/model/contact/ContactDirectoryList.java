/*
 * Holds one ContactDirectoryListBean in res_data, readable through its getter.
 */
package com.lorlatec.model.contact;

public class ContactDirectoryList {
    private ContactDirectoryListBean res_data;

    public ContactDirectoryListBean getRes_data() {
        return res_data;
    }
}
