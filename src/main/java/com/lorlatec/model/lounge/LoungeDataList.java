/*
 * Wraps one LoungeDataListBean under res_data, exposed through a getter only.
 */
package com.lorlatec.model.lounge;

public class LoungeDataList {
    private LoungeDataListBean res_data;

    public LoungeDataListBean getRes_data() {
        return res_data;
    }
}
