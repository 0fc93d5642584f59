/*
 * Posts a GetDocumentRequest through RestHelper and reports the outcome to a
 * DocumentResponseListener. RestHelper calls back into this object, and each callback forwards to
 * the listener when one is set. A null success result is turned into a failure, so the listener
 * never receives a null DocumentResponse.
 */
package com.lorlatec.model.addvirtualdoc;

import android.content.Context;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;
import com.lorlatec.model.virtualContactList.GetDocumentRequest;

public class DocumentRequestServiceProxy implements ServiceResponseListener {
    private DocumentResponseListener mListener;
    private RestHelper mRestHelper;


    /**
     * The context argument is not stored.
     */
    public DocumentRequestServiceProxy(Context applicationContext, DocumentResponseListener documentResponseListener) {
        mListener = documentResponseListener;

    }

    public void documentRequest(GetDocumentRequest getdocumentRequest) {

        // DocumentResponse.class goes with the request; successResponse casts its result to that
        // same type.
        mRestHelper = new RestHelper("", "POST", DocumentResponse.class, this, getdocumentRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(final String errorMessage) {
        if (mListener != null) {

            mListener.DocumentResponseFailure(errorMessage);

        }
    }

    @Override
    public void successResponse(final Object responseClass) {
        if (mListener != null) {

            // On null, the failure callback gets the fixed text "No response data" instead of the
            // success callback getting null.
            if (responseClass != null) {
                DocumentResponse myResponse = (DocumentResponse) responseClass;
                mListener.DocumentResponseSuccess(myResponse);
            } else {
                mListener.DocumentResponseFailure("No response data");
            }
        }
    }


}
