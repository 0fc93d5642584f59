package com.lorlatec.interfaces;

/**
 * Carries no item data, so the implementer decides which menu action applies.
 */
public interface OnSlidingMenuClick {
    /**Callback interface used to handle sliding menu clicks.**/
    void onMenuClick();
}
