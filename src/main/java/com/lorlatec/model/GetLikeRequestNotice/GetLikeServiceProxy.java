/*
 * Sends a GetLikeRequest as a POST through RestHelper and relays the outcome to a
 * GetLikeResponseListener. RestHelper calls back into successResponse or failureResponse on this
 * object, and each one forwards to the listener only if a listener was given. finish cancels a
 * request that has not completed yet.
 */
package com.lorlatec.model.GetLikeRequestNotice;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

public class GetLikeServiceProxy implements ServiceResponseListener {

    GetLikeResponseListener mListener;
    private RestHelper mRestHelper;
    /**
     * The context argument is not kept.
     */
    public GetLikeServiceProxy(Context applicationContext, GetLikeResponseListener getLikeListener) {
        mListener = getLikeListener;
    }

    public void getLike(GetLikeRequest getLikeRequest) {

        // Each call replaces mRestHelper, so finish can only cancel the latest request.
        // GetLikeResponse.class goes with the request and is the same type successResponse casts
        // to.
        mRestHelper = new RestHelper("", "POST", GetLikeResponse.class, this, getLikeRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(final String errorMessage) {
        if (mListener != null) {
            mListener.onGetLikeResponseFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(final Object responseClass) {
        if (mListener != null) {

            // The cast expects a GetLikeResponse; a null result reaches the listener as null
            // rather than as a failure.
            GetLikeResponse myResponse = (GetLikeResponse) responseClass;
            mListener.onGetLikeResponseSuccess(myResponse);
        }
    }


    public void finish() {
        // Cancels only a helper that exists and is not FINISHED; calling finish before getLike
        // does nothing.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }

    }


}
