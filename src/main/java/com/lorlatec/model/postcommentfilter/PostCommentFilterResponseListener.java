/*
 * Callbacks through which PostCommentServiceProxy reports a parsed comment response or an error
 * message.
 */
package com.lorlatec.model.postcommentfilter;

public interface PostCommentFilterResponseListener {
    void commentResponseSuccess(final PostCommentFilterResponse response);
    void commentResponseFailure(final String errorMessage);
}
