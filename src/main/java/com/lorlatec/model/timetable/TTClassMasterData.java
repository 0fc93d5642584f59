/*
 * Pairs the reply's res_stat with the list of classes. res_stat is a plain string, so callers
 * check it themselves before they read res_data.
 */
package com.lorlatec.model.timetable;

import java.util.ArrayList;

/**
 * Reply of getTClassMaster.
 */
public class TTClassMasterData {
    private String res_stat;
    private ArrayList<TTClassMasterDataBean> res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public ArrayList<TTClassMasterDataBean> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<TTClassMasterDataBean> res_data) {
        this.res_data = res_data;
    }
}
