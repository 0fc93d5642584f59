/*
 * An empty support-library Fragment with no layout or behaviour of its own.
 */
package com.lorlatec.fragments;

import android.support.v4.app.Fragment;

public class MappedRouteFragment extends Fragment {
}
