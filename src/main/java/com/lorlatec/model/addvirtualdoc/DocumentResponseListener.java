package com.lorlatec.model.addvirtualdoc;

/**
 * The failure callback also receives "No response data" when the proxy gets a null result.
 */
public interface DocumentResponseListener {

    void DocumentResponseFailure(String responseStr);

    void DocumentResponseSuccess(DocumentResponse documentResponse);
}
