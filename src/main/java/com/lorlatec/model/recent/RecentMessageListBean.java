/*
 * Read-only pair of RecentMessageListData lists. Each getter returns the stored ArrayList itself,
 * so callers can change its contents.
 */
package com.lorlatec.model.recent;

import java.util.ArrayList;

public class RecentMessageListBean {

    private ArrayList<RecentMessageListData> ss_msg;
    private ArrayList<RecentMessageListData> hw_msg;

    public ArrayList<RecentMessageListData> getSs_msg() {
        return ss_msg;
    }

    public ArrayList<RecentMessageListData> getHw_msg() {
        return hw_msg;
    }
}
