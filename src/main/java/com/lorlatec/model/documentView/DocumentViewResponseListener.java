/*
 * Callbacks through which DocumentViewServiceProxy reports an error string or a
 * DocumentViewResponse.
 */
package com.lorlatec.model.documentView;

public interface DocumentViewResponseListener {
    public void documentViewResponseFailure(String error);
    public void documentViewResponseSuccess(DocumentViewResponse responseData);
}
