/*
 * Sends a bookmark request and relays the result to a BookMarkResponseListener. bookmark passes
 * the request and this proxy to a new RestHelper, which later calls back successResponse or
 * failureResponse on this object.
 */
package com.lorlatec.model.bookmark;

import android.content.Context;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

public class BookMarkServiceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;
    private BookMarkResponseListener mListener;

    public BookMarkServiceProxy(Context context,BookMarkResponseListener bookMarkResponseListener) {
        mListener = bookMarkResponseListener;

    }
    public void bookmark(BookMarkRequest bookMarkRequest){
        // RestHelper is an AsyncTask, and an AsyncTask instance can run only once, so each call
        // builds a fresh one. Any earlier instance is replaced without being cancelled.
        mRestHelper = new RestHelper("" ,"POST" , BookMarkResponse.class , this , bookMarkRequest );
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String message) {
        if( mListener != null )
            mListener.bookmarkResponseFailure(message);
    }

    @Override
    public void successResponse(Object responseClass) {

        // When a listener is set, exactly one callback fires. A null result becomes a failure with
        // the message "No response data" instead of a null success.
        if( mListener != null )
            if( responseClass != null ) {
                // The cast matches BookMarkResponse.class, the type given to RestHelper in
                // bookmark.
                BookMarkResponse response = (BookMarkResponse) responseClass;
                mListener.bookmarkResponseSuccess(response);
            }
            else
                mListener.bookmarkResponseFailure("No response data");
    }
}
