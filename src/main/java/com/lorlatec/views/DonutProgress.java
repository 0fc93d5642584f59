package com.lorlatec.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The countdown ring of CountDownDialog: the circleprogress library's donut view under the app's
 * own name.
 */
public class DonutProgress extends com.github.lzyzsd.circleprogress.DonutProgress {

    public DonutProgress(Context context) {
        super(context);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
