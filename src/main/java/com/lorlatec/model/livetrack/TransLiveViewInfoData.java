/*
 * A read-only pair of stat and msg strings, carried as the info_win block.
 */
package com.lorlatec.model.livetrack;

public class TransLiveViewInfoData {
    private String stat;
    private String msg;

    public String getStat() {
        return stat;
    }

    public String getMsg() {
        return msg;
    }
}
