/*
 * Callback interface that receives an HTTP response through a success method or a failure method.
 */
package com.lorlatec.webservices;

public interface ApiListener {

    void onSuccess(NeverSkipHttpResponse response);

    /**
     * Failures get the same response type as onSuccess, so response data is still available.
     */
    void onFailure(NeverSkipHttpResponse response);
}
