package com.lorlatec.interfaces;

import android.support.v4.app.Fragment;

/**
 * The caller passes a ready-built fragment; placing it on screen is left to the implementer.
 */
public interface AddFragmentListener {
    /**Callback interface used to place a fragment on screen.**/
    void addFragment(Fragment fragment);
}
