package com.lorlatec.interfaces;

/**
 * Used by RestHelper: the response is an instance of the response class given to its constructor,
 * so callers cast it.
 */
public interface ServiceResponseListener {
    /**Callback interface used to get success and failure response*/
    void successResponse(Object response);

    /**
     * Gets either the server's error description or a local network error message.
     */
    void failureResponse(String errorMsg);
}
