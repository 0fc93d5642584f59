/*
 * Runs the noticeboard request in the background and reports the outcome to a
 * NoticeBoardResponseListener. getNoticeboard builds a RestHelper with NoticeboardResponse as the
 * expected type and this proxy as its callback, then starts it. RestHelper later calls
 * successResponse or failureResponse, which forward to the listener. finish cancels the most
 * recent task if it has not finished yet.
 */
package com.lorlatec.model.noticeboard;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.NoticeBoardResponseListener;
import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

import java.net.URL;

public class NoticeboardServiceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;

    /**
     * May be null; both callbacks then drop the result silently.
     */
    private NoticeBoardResponseListener mListener;


    /**
     * Constructor
     * @param context
     * @param listener
     */
    public NoticeboardServiceProxy(Context context, NoticeBoardResponseListener listener) {
        this.mListener = listener;
    }

    /**Call the service for get Noticeboard data
     *
     * @param noticeboardRequest {@link NoticeboardRequest}
     */
    public void getNoticeboard(NoticeboardRequest noticeboardRequest) {
        // Each call replaces mRestHelper with a new task, so finish can cancel only the task
        // started most recently.
        mRestHelper = new RestHelper("", "POST", NoticeboardResponse.class, this, noticeboardRequest);
        // The URL array is empty, so the request target comes from how RestHelper was constructed,
        // not from this argument.
        mRestHelper.execute(new URL[0]);
    }

    @Override
    public void failureResponse(String errorMessage) {
        // Without a listener the error message is discarded.
        if (mListener != null) {
            mListener.noticeboardResponseFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(Object responseClass) {
        if (mListener != null) {
            // A null result is turned into a failure with the message "No response data" instead
            // of a success with no data.
            if (responseClass != null) {
                // The cast holds because the RestHelper was built with NoticeboardResponse.class.
                NoticeboardResponse list = (NoticeboardResponse) responseClass;
                mListener.noticeboardResponseSuccess(list);
            } else {
                mListener.noticeboardResponseFailure("No response data");
            }
        }
    }

    public void finish() {
        // Cancel asynctask if it is running
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
