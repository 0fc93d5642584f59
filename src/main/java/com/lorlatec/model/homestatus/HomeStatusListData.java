/*
 * One menu entry with men_code, men_name and men_sta strings, plus men_dat, a list of
 * HomeStatusListMenuData key/value pairs.
 */
package com.lorlatec.model.homestatus;

import java.util.ArrayList;

public class HomeStatusListData {
    private String men_code;
    private String men_name;
    private String men_sta;
    private ArrayList<HomeStatusListMenuData> men_dat;

    public String getMen_code() {
        return men_code;
    }

    public String getMen_name() {
        return men_name;
    }

    public String getMen_sta() {
        return men_sta;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this entry.
     */
    public ArrayList<HomeStatusListMenuData> getMen_dat() {
        return men_dat;
    }

}
