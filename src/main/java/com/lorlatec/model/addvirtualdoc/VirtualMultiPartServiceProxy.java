/*
 * Runs a MultiPartUploadHelper with a VirtualModifyRequest and a list of Path entries, and relays
 * the result to a VirtualResponseListener. The helper calls back into failureResponse or
 * successResponse, which forward only when a listener is set. finish cancels a helper that has not
 * yet finished.
 */
package com.lorlatec.model.addvirtualdoc;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.BaseResponse;
import com.lorlatec.model.Path;
import com.lorlatec.model.compose.MultiPartUploadHelper;

import java.util.ArrayList;

public class VirtualMultiPartServiceProxy implements ServiceResponseListener {

    private VirtualResponseListener mvirtualresponseListener;
    private MultiPartUploadHelper mHelper;

    public VirtualMultiPartServiceProxy(Context applicationContext, VirtualResponseListener virtualResponseListener) {
        mvirtualresponseListener=virtualResponseListener;
    }
    public void doModify(VirtualModifyRequest virtualmodifyRequest, ArrayList<Path> mPathList) {
        // The constant 1 and the name msg_files are passed to the helper unchanged. Each doModify
        // call replaces mHelper, so finish only affects the latest upload.
        mHelper = new MultiPartUploadHelper(this, virtualmodifyRequest, mPathList, 1, "msg_files");
        mHelper.execute();
    }


    @Override
    public void failureResponse(final String errorMessage) {
        if (mvirtualresponseListener != null) {

            mvirtualresponseListener.VirtualResponseFailure(errorMessage);

        }
    }

    @Override
    public void successResponse(final Object responseClass) {
        if (mvirtualresponseListener != null) {
            // The result is cast to BaseResponse; a null result reaches the listener as null.
            BaseResponse myResponse = (BaseResponse) responseClass;
            mvirtualresponseListener.VirtualResponseSuccess(myResponse);
        }
    }
    public void finish() {
        if (mHelper != null && mHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mHelper.cancel(true);
        }

    }
}
