/*
 * Sends the document-view POST and relays its outcome to a DocumentViewResponseListener.
 * getDocumentViewList creates a fresh RestHelper per call with DocumentViewResponse.class as the
 * expected type and this proxy as its ServiceResponseListener, then calls execute; failureResponse
 * and successResponse map those callbacks onto the listener.
 */
package com.lorlatec.model.documentView;

import android.content.Context;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

public class DocumentViewServiceProxy implements ServiceResponseListener {
    private DocumentViewResponseListener mListener;
    private RestHelper mRestHelper;

    public DocumentViewServiceProxy(Context context, DocumentViewResponseListener listener) {
        this.mListener = listener;
    }

    public void getDocumentViewList(DocumentViewRequest bodyParameters) {
        mRestHelper = new RestHelper("", "POST", DocumentViewResponse.class, this, bodyParameters);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String errorMessage) {
        if (mListener != null) {
            mListener.documentViewResponseFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(Object responseClass) {
        // With a null listener both callbacks do nothing; a null payload becomes the failure "No
        // response data", and a payload of another type would throw ClassCastException at the
        // cast.
        if (mListener != null) {
            if (responseClass != null) {
                DocumentViewResponse documentViewResponse = (DocumentViewResponse) responseClass;
                mListener.documentViewResponseSuccess(documentViewResponse);
            } else {
                mListener.documentViewResponseFailure("No response data");
            }
        }
    }
}
