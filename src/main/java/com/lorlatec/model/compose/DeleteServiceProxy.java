/*
 * Sends a delete request through a RestHelper task and relays the outcome to a
 * DeleteResponseListener. The helper receives this proxy as its ServiceResponseListener. The
 * failure and success callbacks forward to the listener when one is set. finish cancels a request
 * that has not finished.
 */
package com.lorlatec.model.compose;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.BaseResponse;
import com.lorlatec.model.RestHelper;

import java.net.URL;

public class DeleteServiceProxy implements ServiceResponseListener {
    private DeleteResponseListener mDeleteresponseListener;

    private RestHelper mRestHelper;

    public DeleteServiceProxy(final Context context, final DeleteResponseListener listener) {
        mDeleteresponseListener = listener;
    }

    @Override
    public void failureResponse(String errorMessage) {
        if (mDeleteresponseListener != null) {
            mDeleteresponseListener.onDeleteFailedResponse(errorMessage);
        }
    }

    @Override
    public void successResponse(Object responseClass) {
        if (mDeleteresponseListener != null) {
            // Unlike the compose and modify proxies, the response is passed on uncast as an
            // Object.
            mDeleteresponseListener.onDeleteSuccessResponse(responseClass);
        }
    }

    public void doDelete(DeleteRequest deleteRequest) {
        // Deletion goes out as a POST rather than an HTTP DELETE. Each call replaces mRestHelper,
        // so finish reaches only the latest request.
        mRestHelper = new RestHelper("", "POST", BaseResponse.class, this, deleteRequest);
        mRestHelper.execute(new URL[]{});
    }

    public void finish() {
        // Does nothing if doDelete was never called or the task already finished.
        if (mRestHelper != null && mRestHelper.getStatus()
                != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
