/*
 * Wraps a HomeStatusListBean under res_data, with only a getter.
 */
package com.lorlatec.model.homestatus;

public class HomeStatusList {
    private HomeStatusListBean res_data;

    public HomeStatusListBean getRes_data() {
        return res_data;
    }
}
