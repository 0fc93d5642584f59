/*
 * Callback pair for the bookmark call's parsed response or error message.
 */
package com.lorlatec.model.bookmark;

public interface BookMarkResponseListener {
    void bookmarkResponseSuccess(BookMarkResponse bookMarkResponse);
    void bookmarkResponseFailure(String error);
}
