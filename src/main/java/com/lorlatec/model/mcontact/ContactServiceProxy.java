/*
 * Runs the contact list request and forwards its outcome. getContactList builds a RestHelper with
 * this proxy as its listener and executes it. The result comes back through successResponse or
 * failureResponse, which hand it to the ContactResponseListener. finish cancels a RestHelper that
 * has not yet finished.
 */
package com.lorlatec.model.mcontact;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ContactResponseListener;
import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

public class ContactServiceProxy implements ServiceResponseListener {
    private ContactResponseListener mListener;
    private RestHelper mRestHelper = null;

    public ContactServiceProxy(Context context, ContactResponseListener listener) {
        mListener = listener;
    }

    /**
     * Each call replaces mRestHelper, so finish can only cancel the most recent request.
     */
    public void getContactList(ContactRequest contactRequest) {
        mRestHelper = new RestHelper("", "POST", ContactResponse.class, this, contactRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String errorMessage) {
        if (mListener != null) {
            mListener.contactResponseFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(Object responseClass) {
        if (mListener != null) {
            // The cast relies on RestHelper delivering an instance of the ContactResponse class it
            // was given. If mListener is null, the result is dropped.
            ContactResponse contactResponse = (ContactResponse) responseClass;
            mListener.contactresponseSuccess(contactResponse);
        }
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }

}
