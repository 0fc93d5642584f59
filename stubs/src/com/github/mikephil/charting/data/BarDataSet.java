package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart 1.x's BarDataSet (not served): the bars of one set and the colours
 * they take in turn.
 */
public class BarDataSet {
    final ArrayList<BarEntry> entries;
    final String label;
    int[] colors = {0xFF808080};

    public BarDataSet(ArrayList<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
