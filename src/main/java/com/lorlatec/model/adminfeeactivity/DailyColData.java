package com.lorlatec.model.adminfeeactivity;

import java.util.ArrayList;

/**
 * Reply to getDailyCollection: one entry per day.
 */
public class DailyColData {
    private ArrayList<DailyColDataList> res_data;

    public ArrayList<DailyColDataList> getRes_data() {
        return res_data;
    }
}
