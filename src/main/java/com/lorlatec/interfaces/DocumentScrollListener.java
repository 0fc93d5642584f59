package com.lorlatec.interfaces;

/**
 * Takes no arguments, so the implementer tracks which batch of documents to fetch next.
 */
public interface DocumentScrollListener {
    /**Callback interface used to get documents on while scrolling*/
    void onScrollEnd();

}
