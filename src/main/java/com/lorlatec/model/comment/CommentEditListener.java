/*
 * Callback that carries the edited text and the id of the target comment.
 */
package com.lorlatec.model.comment;

public interface CommentEditListener {
    public void onCommentEditInvoked(String editText, String commentId);
}
