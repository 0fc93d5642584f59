/*
 * Callback with no arguments, fired when a comment has been removed.
 */
package com.lorlatec.model.comment;

public interface OnCommentRemovedListener {
    public void onCommentRemoved();
}
