package com.lorlatec.interfaces;

/**
 * The flag tells the implementer whether anything changed, so it can decide whether to refresh.
 */
public interface OnFragmentClosedListener {
    /**Callback interface used to know that fragment has be closed.**/
    void onCommentFragmentClosed(boolean ischanged);
}
