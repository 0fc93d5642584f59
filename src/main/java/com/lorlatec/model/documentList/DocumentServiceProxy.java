/*
 * Issues a POST for the document list and relays the outcome to a DocumentResponseListener.
 * getDocumentList builds a new RestHelper with DocumentListResponse.class as the expected type and
 * this proxy as its ServiceResponseListener, then calls execute; failureResponse and
 * successResponse forward those callbacks to the listener.
 */
package com.lorlatec.model.documentList;

import android.content.Context;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

public class DocumentServiceProxy implements ServiceResponseListener {
    private DocumentResponseListener mListener;
    private RestHelper mRestHelper;

    public DocumentServiceProxy(Context context, DocumentResponseListener listener) {
        this.mListener = listener;
    }

    public void getDocumentList(GetDocumentListRequest bodyParameters) {
        mRestHelper = new RestHelper("", "POST", DocumentListResponse.class, this, bodyParameters);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String errorMessage) {
        // With a null listener the error is dropped and nothing else happens.
        if (mListener != null) {
            mListener.documentResponseFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(Object responseClass) {
        if (mListener != null) {
            // A null payload is reported as the failure "No response data"; a non-null object that
            // is not a DocumentListResponse would throw ClassCastException at the cast below.
            if (responseClass != null) {
                DocumentListResponse documentListResponse = (DocumentListResponse) responseClass;
                mListener.documentResponseSuccess(documentListResponse);
            } else {
                mListener.documentResponseFailure("No response data");
            }
        }
    }
}
