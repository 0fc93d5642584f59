/*
 * Wraps a single TransLiveViewDataBean under res_data, exposed through a getter only.
 */
package com.lorlatec.model.livetrack;

public class TransLiveViewData {
    private TransLiveViewDataBean res_data;

    public TransLiveViewDataBean getRes_data() {
        return res_data;
    }
}
