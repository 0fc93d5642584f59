/*
 * Sends a compose request with attached files as a multipart upload on an AsyncTask and relays the
 * outcome to a LoginResponseListener. doPost starts a MultiPartUploadHelper and passes this proxy
 * as its ServiceResponseListener. failureResponse and successResponse forward to the listener when
 * one was given. finish cancels an upload still in progress.
 */
package com.lorlatec.model.compose;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.BaseResponse;
import com.lorlatec.model.Path;

import java.net.URL;
import java.util.ArrayList;

public class ComposeMultiPartServiceProxy implements ServiceResponseListener {
    private LoginResponseListener mLoginresponseListener;

    private MultiPartUploadHelper mMultiPartUploadHelper;

    /**
     * Only the listener is kept; with a null listener both callbacks do nothing.
     */
    public ComposeMultiPartServiceProxy(final Context context, final LoginResponseListener loginresponseListener) {
        mLoginresponseListener = loginresponseListener;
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
            // The cast requires the delivered object to be a BaseResponse; any other type throws
            // ClassCastException here.
            BaseResponse response = (BaseResponse) responseClass;
            mLoginresponseListener.loginResponseSuccess(response);
        }
    }

    public void doPost(ComposeRequest postRequest, ArrayList<Path> fileList) {
        // Each call replaces the stored helper, so finish can cancel only the most recent upload.
        mMultiPartUploadHelper = new MultiPartUploadHelper(this, postRequest, fileList, 1, "msg_files");
        mMultiPartUploadHelper.execute(new URL[0]);
    }

    public void finish() {
        // Skipped when no upload was started or it already finished; passing true lets cancel
        // interrupt the running task.
        if (mMultiPartUploadHelper != null && mMultiPartUploadHelper.getStatus()
                != AsyncTask.Status.FINISHED) {
            mMultiPartUploadHelper.cancel(true);
        }
    }
}
