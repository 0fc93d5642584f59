/*
 * Wraps a single TransLiveCameraData under res_data, which this class only reads.
 */
package com.lorlatec.model.livetrack;

public class TransLiveData {
    private TransLiveCameraData res_data;

    public TransLiveCameraData getRes_data() {
        return res_data;
    }
}
