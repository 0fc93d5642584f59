/*
 * Callback pair for the comment load's parsed response or error message.
 */
package com.lorlatec.model.comment;

public interface CommentLoadResponseListener {
    void commentLoadResponseSuccess(CommentLoadResponse commentLoadResponse);
    void commentLoadResponseFailure(String error);
}
