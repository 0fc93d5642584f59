package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 1.x's BarEntry (not served): one bar, its value and its x index.
 */
public class BarEntry {
    final float val;
    final int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }
}
