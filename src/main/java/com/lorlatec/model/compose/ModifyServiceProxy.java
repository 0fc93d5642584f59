/*
 * Posts a modify request without attachments through a RestHelper task and passes the result to a
 * LoginResponseListener. The result is either an error message or a BaseResponse. finish cancels
 * the task while it is still running.
 */
package com.lorlatec.model.compose;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.BaseResponse;
import com.lorlatec.model.RestHelper;

import java.net.URL;

public class ModifyServiceProxy implements ServiceResponseListener {
    private LoginResponseListener mLoginResponseListener;

    private RestHelper mRestHelper;

    public ModifyServiceProxy(Context context, LoginResponseListener listener) {
        mLoginResponseListener = listener;
    }

    @Override
    public void failureResponse(String errorMessage) {
        if (mLoginResponseListener != null) {
            mLoginResponseListener.loginResponseFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(Object responseClass) {
        if (mLoginResponseListener != null) {
            // The cast requires a BaseResponse; any other delivered type throws
            // ClassCastException.
            BaseResponse response = (BaseResponse) responseClass;
            mLoginResponseListener.loginResponseSuccess(response);
        }
    }

    public void doModify(ModifyRequest modifyRequest) {
        // Asks for a POST producing a BaseResponse, with this proxy as callback. Each call
        // replaces mRestHelper, so finish cancels only the newest request.
        mRestHelper = new RestHelper("", "POST", BaseResponse.class, this, modifyRequest);
        mRestHelper.execute(new URL[]{});
    }

    public void finish() {
        // Does nothing before doModify or once the task has finished.
        if (mRestHelper != null && mRestHelper.getStatus()
                != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
