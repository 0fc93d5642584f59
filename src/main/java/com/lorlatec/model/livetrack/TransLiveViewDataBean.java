/*
 * Groups the sch_location and info_win blocks with a list of TransLiveViewVechList entries. It has
 * the same shape as TransLiveCameraData, but with vech_list in place of cam_list and no flag.
 */
package com.lorlatec.model.livetrack;

import java.util.ArrayList;

public class TransLiveViewDataBean {
    private TransLiveViewSchoolData sch_location;
    private TransLiveViewInfoData info_win;
    private ArrayList<TransLiveViewVechList> vech_list;

    public TransLiveViewSchoolData getSchool_location() {
        return sch_location;
    }

    public ArrayList<TransLiveViewVechList> getVech_list() {
        return vech_list;
    }

    public TransLiveViewInfoData getInfo_win() {
        return info_win;
    }
}
