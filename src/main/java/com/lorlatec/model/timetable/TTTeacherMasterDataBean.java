package com.lorlatec.model.timetable;

import java.util.ArrayList;

/**
 * The teachers of a day: the number of periods and each teacher with how many periods they take.
 */
public class TTTeacherMasterDataBean {
    private String tot_per;
    private ArrayList<TTTeacherData> tt_tech;

    public String getTot_per() {
        return tot_per;
    }

    public void setTot_per(String tot_per) {
        this.tot_per = tot_per;
    }

    public ArrayList<TTTeacherData> getTt_tech() {
        return tt_tech;
    }

    public void setTt_tech(ArrayList<TTTeacherData> tt_tech) {
        this.tt_tech = tt_tech;
    }
}
