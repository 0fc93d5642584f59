/*
 * Posts a comment and forwards the raw result to a PostCommentResponseListener. postComment starts
 * a new RestHelper task that expects a BaseResponse and calls back into this proxy. finish cancels
 * that task if it is still running.
 */
package com.lorlatec.model.comment;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.BaseResponse;
import com.lorlatec.model.RestHelper;

public class PostCommentServiceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;
    /**
     * Package-private field, so other classes in this package can read or replace the listener.
     */
    PostCommentResponseListener mListener;

    public PostCommentServiceProxy(Context context, PostCommentResponseListener postCommentResponseListener) {
        mListener = postCommentResponseListener;

    }
    public void postComment(PostCommentRequest postCommentRequest){
        mRestHelper = new RestHelper("" ,"POST" , BaseResponse.class , this , postCommentRequest );
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String message) {
        if( mListener != null )
            mListener.postCommentResponseFailure(message);
    }

    @Override
    public void successResponse(Object responseClass) {

        // The result is forwarded without a cast or a null check, so a null reaches the success
        // callback as null.
        if( mListener != null )
            mListener.postCommentResponseSuccess(responseClass);
    }


    /**
     * Only the latest task is tracked. This does nothing before postComment or once the task has
     * finished, and otherwise requests an interrupting cancel.
     */
    public void finish()
    {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED)
        {
            mRestHelper.cancel(true);
        }
    }
}
