package com.github.mikephil.charting.utils;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Stand-in for MPAndroidChart 1.x's XLabels (not served): how the chart writes its x labels.
 */
public class XLabels {
    /**
     * Only BOTTOM exists here; the library's enum also offers TOP and other placements.
     */
    public enum XLabelPosition { BOTTOM }

    public XLabelPosition position = XLabelPosition.BOTTOM;
    public boolean centerText;
    public int spaceBetweenLabels;
    public int textColor = Color.BLACK;
    public Typeface typeface;

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    public void setCenterXLabelText(boolean center) {
        this.centerText = center;
    }

    public void setSpaceBetweenLabels(int spaces) {
        this.spaceBetweenLabels = spaces;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
