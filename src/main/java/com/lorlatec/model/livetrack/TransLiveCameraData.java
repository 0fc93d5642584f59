/*
 * Holds one live camera reply: a flag string, the sch_location and info_win blocks, and the
 * cam_list entries. Only live_cam_flag has a setter, so the other three fields are never assigned
 * by code in this class.
 */
package com.lorlatec.model.livetrack;

import java.util.ArrayList;

public class TransLiveCameraData {
    private String live_cam_flag;
    private TransLiveViewSchoolData sch_location;
    private TransLiveViewInfoData info_win;
    private ArrayList<TransLiveViewList> cam_list;

    public TransLiveViewSchoolData getSchool_location() {
        return sch_location;
    }

    public ArrayList<TransLiveViewList> getCam_list() {
        return cam_list;
    }

    public TransLiveViewInfoData getInfo_win() {
        return info_win;
    }

    public String getLive_cam_flag() {
        return live_cam_flag;
    }

    public void setLive_cam_flag(String live_cam_flag) {
        this.live_cam_flag = live_cam_flag;
    }
}
