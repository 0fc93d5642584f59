/*
 * Pairs fee status rows (FeeActivityGetDataStatus) with fee categories, each category holding its
 * own list of per-month entries.
 */
package com.lorlatec.model.feeactivity;

import java.util.ArrayList;

public class FeeActivityGetDataBean {
    private ArrayList<FeeActivityGetDataStatus> fee_stat;
    private ArrayList<FeeActivityGetDetaliDataList> fee_data;

    public ArrayList<FeeActivityGetDataStatus> getFee_stat() {
        return fee_stat;
    }

    public ArrayList<FeeActivityGetDetaliDataList> getFee_data() {
        return fee_data;
    }
}
