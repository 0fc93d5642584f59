/*
 * Holds the top-level home status values sch_name, sch_logo, start month, start year and
 * socket_url. menu_list adds HomeStatusListData entries, each carrying its own key/value list.
 */
package com.lorlatec.model.homestatus;

import java.util.ArrayList;

public class HomeStatusListBean {

    private String sch_name;
    private String sch_logo;
    /**
     * Month and year are separate strings, not a parsed date.
     */
    private String start_month;
    private String start_year;
    private String socket_url;
    private ArrayList<HomeStatusListData> menu_list;

    public ArrayList<HomeStatusListData> getMenu_list() {
        return menu_list;
    }

    public String getSch_name() {
        return sch_name;
    }

    public String getSch_logo() {
        return sch_logo;
    }

    public String getStart_month() {
        return start_month;
    }

    public String getStart_year() {
        return start_year;
    }
    public String getSocket_url(){
        return socket_url;
    }
}
