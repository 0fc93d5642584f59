package com.lorlatec.interfaces;

/**
 * Same shape as the document scroll callback, but used for noticeboard lists.
 */
public interface NoticeboardScrollListener {
    /**Callback interface used to get Noticeboard on while scrolling*/
    void onScrollEnd();

}
