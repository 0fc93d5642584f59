package com.lorlatec.interfaces;

/**
 * Carries no data, so the implementer decides what the dialog holds.
 */
public interface OnAddPostClickListener {
    /**Callback interface used to open add post dialog.**/
    void onAddPostClicked();
}
