/*
 * Callbacks receiving a document-status save's parsed response or its error message.
 */
package com.lorlatec.model.savedocstatus;

public interface SaveDocumentResponseListener {
    void onSaveDocumentResponseSuccess(final SaveDocumentStatusResponse response);
    void onSaveDocumentResponseFailure(final String errorMessage);

}
