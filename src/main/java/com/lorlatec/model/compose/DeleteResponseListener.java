/*
 * Receives DeleteServiceProxy's failure message or its uncast success response.
 */
package com.lorlatec.model.compose;

public interface DeleteResponseListener {
    void onDeleteFailedResponse(String message);

    void onDeleteSuccessResponse(Object object);
}
