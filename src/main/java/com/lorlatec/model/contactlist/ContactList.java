/*
 * Wraps a ContactListBean payload as res_data, readable through one getter.
 */
package com.lorlatec.model.contactlist;

public class ContactList {
    private ContactListBean res_data;

    public ContactListBean getRes_data() {
        return res_data;
    }
}
