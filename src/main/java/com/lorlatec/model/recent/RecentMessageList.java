/*
 * Read-only wrapper around a single RecentMessageListBean. No setter or constructor assigns it
 * here.
 */
package com.lorlatec.model.recent;

public class RecentMessageList {

    private RecentMessageListBean res_data;

    public RecentMessageListBean getRes_data() {
        return res_data;
    }
}
