/*
 * Callbacks through which DocumentServiceProxy reports an error string or a DocumentListResponse.
 */
package com.lorlatec.model.documentList;

public interface DocumentResponseListener {
    public void documentResponseFailure(String error);
    public void documentResponseSuccess(DocumentListResponse responseData);
}
