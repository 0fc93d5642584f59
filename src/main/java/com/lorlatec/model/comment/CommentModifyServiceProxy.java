/*
 * Sends a comment modification through RestHelper and expects a BaseResponse back. Results are
 * reported through LoginResponseListener callbacks. There is no null-to-failure mapping and no way
 * to cancel a request.
 */
package com.lorlatec.model.comment;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.BaseResponse;
import com.lorlatec.model.RestHelper;
import com.lorlatec.model.compose.LoginResponseListener;

public class CommentModifyServiceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;
    private LoginResponseListener mListener;

    public CommentModifyServiceProxy(LoginResponseListener listener) {

        this.mListener = listener;
    }

    @Override
    public void failureResponse(String message) {
        if (mListener != null)
            mListener.loginResponseFailure(message);
    }

    @Override
    public void successResponse(Object responseClass) {
        // The cast matches BaseResponse.class in doModify. A null result passes through as null.
        if (mListener != null)
            mListener.loginResponseSuccess((BaseResponse) responseClass);
    }

    public void doModify(CommentModifyRequest commentModifyRequest) {
        // A fresh task is needed on every call because an AsyncTask runs only once.
        mRestHelper = new RestHelper("", "POST", BaseResponse.class, this, commentModifyRequest);
        mRestHelper.execute();
    }
}
