/*
 * Callbacks receiving a like call's parsed response or its error message.
 */
package com.lorlatec.model.postlike;

public interface LikeResponseListener {

    void likeResponseSuccess(final LikeResponse likeResponse);
    void likeResponseFailure(final String errorMsg);
}
