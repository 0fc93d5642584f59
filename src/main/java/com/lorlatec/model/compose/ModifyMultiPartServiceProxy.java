/*
 * Uploads a modify request together with files as a multipart AsyncTask and relays the outcome to
 * a LoginResponseListener. doModify starts a MultiPartUploadHelper with this proxy as its
 * callback. The two callbacks forward to the listener when one was given. finish cancels an upload
 * still running.
 */
package com.lorlatec.model.compose;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.BaseResponse;
import com.lorlatec.model.Path;

import java.net.URL;
import java.util.ArrayList;

public class ModifyMultiPartServiceProxy implements ServiceResponseListener {

    private LoginResponseListener mLoginresponseListener;

    private MultiPartUploadHelper mHelper;

    public ModifyMultiPartServiceProxy(Context context, LoginResponseListener loginResponseListener) {
        mLoginresponseListener = loginResponseListener;
    }

    @Override
    public void failureResponse(String errorMessage) {
        if (mLoginresponseListener != null) {
            mLoginresponseListener.loginResponseFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(Object responseClass) {
        if (mLoginresponseListener != null) {
            // Throws ClassCastException if the helper delivers anything other than a BaseResponse.
            BaseResponse response = (BaseResponse) responseClass;
            mLoginresponseListener.loginResponseSuccess(response);
        }
    }

    public void doModify(ModifyRequest modifyRequest, ArrayList<Path> fileList) {
        // Uses the same fixed arguments as the compose upload and differs only in the request
        // object. Each call replaces mHelper.
        mHelper = new MultiPartUploadHelper(this, modifyRequest, fileList, 1, "msg_files");
        mHelper.execute(new URL[0]);
    }

    public void finish() {
        // Skipped when nothing was started or the upload already finished; true allows
        // interrupting it.
        if (mHelper != null && mHelper.getStatus()
                != AsyncTask.Status.FINISHED) {
            mHelper.cancel(true);
        }
    }
}
