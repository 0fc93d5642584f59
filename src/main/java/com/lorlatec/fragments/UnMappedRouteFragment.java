/*
 * Declares a fragment whose factory returns null instead of an instance.
 */
package com.lorlatec.fragments;

import android.support.v4.app.Fragment;

public class UnMappedRouteFragment extends Fragment {

    public static Fragment newInstance(String id, String schoolId, String s) {
        return null;
    }
}
