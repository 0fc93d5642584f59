/*
 * Sends the comment POST through RestHelper and forwards the result to a
 * PostCommentFilterResponseListener. postcomment builds and executes a fresh RestHelper with this
 * object as its callback. successResponse and failureResponse then map onto the listener's two
 * methods.
 */
package com.lorlatec.model.postcommentfilter;

import android.content.Context;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

public class PostCommentServiceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;
    private PostCommentFilterResponseListener mListener;

    public PostCommentServiceProxy(final Context context,final PostCommentFilterResponseListener listener){
        mListener = listener;
    }

    public void postcomment(final PostCommentFilterRequest filterRequest) {
        mRestHelper = new RestHelper("", "POST", PostCommentFilterResponse.class, this, filterRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String errorMessage) {
        if (mListener != null) {
            mListener.commentResponseFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(Object responseClass) {
        if (mListener != null) {
            // A null result is reported as a failure with the message "No response data" instead
            // of reaching commentResponseSuccess. As a result, the success callback never receives
            // null.
            if (responseClass != null) {
                final PostCommentFilterResponse filterResponse = (PostCommentFilterResponse) responseClass;
                mListener.commentResponseSuccess(filterResponse);
            } else {
                mListener.commentResponseFailure("No response data");
            }
        }
    }
}
