/*
 * Loads comments for a message and relays the result to a CommentLoadResponseListener.
 * loadCommentList starts a new RestHelper task that calls back into this proxy. finish cancels a
 * task that is still running.
 */
package com.lorlatec.model.comment;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

public class CommentLoadServiceProxy implements ServiceResponseListener {
    private RestHelper mRestHelper;
    private CommentLoadResponseListener mListener;

    public CommentLoadServiceProxy(Context context, CommentLoadResponseListener commentLoadResponseListener) {
        mListener = commentLoadResponseListener;

    }
    public void loadCommentList(CommentLoadRequest commentLoadRequest){
        mRestHelper = new RestHelper("" ,"POST" , CommentLoadResponse.class , this , commentLoadRequest );
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String message) {
        if( mListener != null )
            mListener.commentLoadResponseFailure(message);
    }

    @Override
    public void successResponse(Object responseClass) {

        if( mListener != null ) {
            // Unlike the bookmark proxy, a null result is not turned into a failure here. It
            // reaches commentLoadResponseSuccess as null, so the listener must check for it.
            CommentLoadResponse response = (CommentLoadResponse) responseClass;
            mListener.commentLoadResponseSuccess(response);
        }
    }

    /**
     * Only the most recent task is tracked. Calling this before loadCommentList, or after the task
     * has finished, does nothing.
     */
    public void finish()
    {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED)
        {
            // Passing true lets AsyncTask interrupt the background thread if it is already
            // running.
            mRestHelper.cancel(true);
        }
    }
}
