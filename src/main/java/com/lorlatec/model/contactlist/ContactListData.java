/*
 * Carries five strings, con_id, con_Name, con_code, con_desc and prof_img, each exposed only
 * through a getter; with no setters, nothing in this class changes them.
 */
package com.lorlatec.model.contactlist;

public class ContactListData {
    private String con_id;
    private String con_Name;
    private String con_code;
    private String con_desc;
    private String prof_img;


    public String getCon_id() {
        return con_id;
    }

    public String getCon_Name() {
        return con_Name;
    }

    public String getCon_code() {
        return con_code;
    }

    public String getCon_desc() {
        return con_desc;
    }

    public String getProf_img() {
        return prof_img;
    }
}
