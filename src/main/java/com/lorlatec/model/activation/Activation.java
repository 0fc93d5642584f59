/*
 * Adds an ActivationBean res_data, which can only be read, to the fields inherited from
 * BaseResponseBean.
 */
package com.lorlatec.model.activation;

import com.lorlatec.model.BaseResponseBean;

public class Activation extends BaseResponseBean {

    private ActivationBean res_data;

    public ActivationBean getRes_data() {
        return res_data;
    }
}
