/*
 * Callback pair GetLikeServiceProxy uses to pass on either a parsed response or an error string.
 */
package com.lorlatec.model.GetLikeRequestNotice;

public interface GetLikeResponseListener {

    void onGetLikeResponseSuccess(GetLikeResponse getLikeResponse);

    void onGetLikeResponseFailure(String responseStr);

}
