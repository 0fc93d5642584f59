/*
 * Outer wrapper whose only content is an AbsentLateDataListBean held in res_data.
 */
package com.lorlatec.model.absent;

public class AbsentLateDataList {

    private AbsentLateDataListBean res_data;

    public AbsentLateDataListBean getRes_data() {
        return res_data;
    }

}
