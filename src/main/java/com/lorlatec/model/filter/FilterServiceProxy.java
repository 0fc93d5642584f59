package com.lorlatec.model.filter;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

/**
 * Proxy layer that accepts the request from client(View) to load filters
 * <p/>
 * <p/>
 * Once the response is returned from the service call, this proxy notifies
 * the listener
 * <p/>
 */
public class FilterServiceProxy implements ServiceResponseListener {

    /**
     * Network Utility helper for sending/receiving requests to/from server
     */

    private RestHelper mRestHelper;

    /**
     * Listener in which the filter's response
     * should be notified
     */
    FilterResponseListener mListener;

    /**
     * Constructor
     */
    public FilterServiceProxy(Context context,
                                 FilterResponseListener listener) {
        // context is not kept. A null listener means every result is silently dropped.
        mListener = listener;
    }

    /**
     * Perform filter-load action
     */
    public void loadFilter(FilterRequest serviceRequest) {
        // A fresh RestHelper is made on each call because an AsyncTask runs only once. finish()
        // cancels only the latest one.
        mRestHelper = new RestHelper("", "POST",
                FilterResponse.class, this, serviceRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String message) {
        if (mListener != null) {
            mListener.onFilterResponseFailure(message);
        }
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            // Throws ClassCastException if RestHelper delivers anything other than a
            // FilterResponse.
            FilterResponse serviceResponse = (FilterResponse) response;
            mListener.onFilterResponseSuccess(serviceResponse);
        }
    }

/*
* Cancels the pending request if it is still running
*/
    public void finish() {
        // mRestHelper is null before the first loadFilter. A finished task is left alone.
        if (mRestHelper != null
                && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
