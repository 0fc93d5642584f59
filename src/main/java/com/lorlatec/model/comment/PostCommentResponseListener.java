/*
 * Success delivers an untyped Object, so the listener has to cast it.
 */
package com.lorlatec.model.comment;

public interface PostCommentResponseListener {
    void postCommentResponseSuccess(Object postCommentResponse);
    void postCommentResponseFailure(String error);
}
