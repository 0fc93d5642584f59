/*
 * Callback reporting a tap or long press on a row, with its position.
 */
package com.lorlatec.viewholder;

import android.view.View;

public interface ItemClickListener {
    abstract void onClick(View view, int position,boolean isLongClick);
}
