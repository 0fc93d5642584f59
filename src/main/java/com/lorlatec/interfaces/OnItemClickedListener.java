package com.lorlatec.interfaces;

import android.view.View;

/**
 * Passes the adapter position and the tapped view, so one listener can serve several views in a
 * row.
 */
public interface OnItemClickedListener {
    /**Callback interface used to handle generic clicks.**/

    void onItemClicked(int adapterItemPos, View view);
}
