/*
 * Posts a compose request without attachments through a RestHelper task and forwards the result to
 * a LoginResponseListener. The result is either an error message or a BaseResponse. finish cancels
 * the task if it is still running.
 */
package com.lorlatec.model.compose;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.BaseResponse;
import com.lorlatec.model.RestHelper;

import java.net.URL;

public class ComposeServiceProxy implements ServiceResponseListener {
    private LoginResponseListener mListener;

    private RestHelper mRestHelper;

    public ComposeServiceProxy(final Context context, final LoginResponseListener listener) {
        mListener = listener;
    }

    public void doPost(ComposeRequest postRequest) {
        // Asks the helper for a POST that yields a BaseResponse, with this proxy as callback. Each
        // call replaces mRestHelper, so finish affects only the latest request.
        mRestHelper = new RestHelper("", "POST", BaseResponse.class, this, postRequest);
        mRestHelper.execute(new URL[]{});
    }

    @Override
    public void failureResponse(String errorMessage) {
        if (mListener != null) {
            mListener.loginResponseFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(Object responseClass) {
        if (mListener != null) {
            BaseResponse response = (BaseResponse) responseClass;
            mListener.loginResponseSuccess(response);
        }
    }

    public void finish() {
        // Does nothing before doPost or after the task has finished.
        if (mRestHelper != null && mRestHelper.getStatus()
                != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
