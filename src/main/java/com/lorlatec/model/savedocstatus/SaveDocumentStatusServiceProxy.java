/*
 * Posts a document-status update through RestHelper and relays the outcome to a
 * SaveDocumentResponseListener. savedocumentstatus creates and executes a new RestHelper, passing
 * this object as its ServiceResponseListener. Its successResponse and failureResponse then map
 * onto the listener's two methods. finish cancels the latest request unless its status is already
 * FINISHED.
 */
package com.lorlatec.model.savedocstatus;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

public class SaveDocumentStatusServiceProxy implements ServiceResponseListener {


    SaveDocumentResponseListener mListener;
    private RestHelper mRestHelper;

    public SaveDocumentStatusServiceProxy(final Context context,final SaveDocumentResponseListener listener){
        mListener = listener;
    }

    public void savedocumentstatus(final SaveDocumentStatusRequest filterRequest) {
        // Replacing mRestHelper on each call means finish only reaches the latest request.
        mRestHelper = new RestHelper("", "POST", SaveDocumentStatusResponse.class, this, filterRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String errorMessage) {
        if (mListener != null) {
            mListener.onSaveDocumentResponseFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(Object responseClass) {
        if (mListener != null) {
            // A null result casts to null and is passed to onSaveDocumentResponseSuccess as null.
            final SaveDocumentStatusResponse filterResponse = (SaveDocumentStatusResponse) responseClass;
            mListener.onSaveDocumentResponseSuccess(filterResponse);
        }
    }
    public void finish(){
        if(mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED){
            mRestHelper.cancel(true);
        }
    }
}
