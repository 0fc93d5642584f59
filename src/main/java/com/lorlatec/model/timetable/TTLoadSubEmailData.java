/*
 * Pairs res_stat with the bean that holds the default report addresses.
 */
package com.lorlatec.model.timetable;

/**
 * Reply of loadSubEmail.
 */
public class TTLoadSubEmailData {
    private String res_stat;
    private TTLoadSubEmailDataBean res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public TTLoadSubEmailDataBean getRes_data() {
        return res_data;
    }

    public void setRes_data(TTLoadSubEmailDataBean res_data) {
        this.res_data = res_data;
    }
}
