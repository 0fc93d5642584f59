/*
 * Compose and modify proxies report an error message or BaseResponse here.
 */
package com.lorlatec.model.compose;

import com.lorlatec.model.BaseResponse;

public interface LoginResponseListener {
    void loginResponseFailure(String message);

    void loginResponseSuccess(BaseResponse baseResponse);
}
