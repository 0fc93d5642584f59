/*
 * Posts a like request through RestHelper and relays the outcome to a LikeResponseListener. doLike
 * starts the request with this object as its callback, and finish cancels it if it is still
 * running.
 */
package com.lorlatec.model.postlike;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

public class LikeServiceProxy implements ServiceResponseListener {

    LikeResponseListener mListener;
    private RestHelper mRestHelper;

    public LikeServiceProxy(final Context context,final LikeResponseListener listener){
        mListener = listener;
    }

    @Override
    public void failureResponse(String errorMessage) {
        if (mListener != null) {
            mListener.likeResponseFailure(errorMessage);
        }
    }


    public void doLike(final LikeRequest likeRequest) {
        mRestHelper = new RestHelper("", "POST", LikeResponse.class, this, likeRequest);
        mRestHelper.execute();
    }

    @Override
    public void successResponse(Object responseClass) {
        if (mListener != null) {
            final LikeResponse likeResponse = (LikeResponse) responseClass;
            // A null result casts to null and is passed to likeResponseSuccess as null.
            mListener.likeResponseSuccess(likeResponse);
        }
    }
    public void finish(){
        // The status check against AsyncTask.Status.FINISHED avoids cancelling a completed
        // request. Calling finish before doLike does nothing, because mRestHelper is still null.
        if(mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED){
            mRestHelper.cancel(true);
        }
    }
}
