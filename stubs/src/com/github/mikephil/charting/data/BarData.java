package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart 1.x's BarData (not served): the x labels and the bar sets. The
 * chart reads it through the accessors below.
 */
public class BarData {
    private final ArrayList<String> xVals;
    private final ArrayList<BarDataSet> dataSets;

    public BarData(ArrayList<String> xVals, ArrayList<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public String getXVal(int index) {
        return xVals.get(index);
    }

    /** The largest bar value of all sets, at least 0. */
    public float getYMax() {
        float max = 0;
        for (BarDataSet set : dataSets) {
            for (BarEntry e : set.entries) {
                max = Math.max(max, e.val);
            }
        }
        return max;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public int getEntryCount(int set) {
        return dataSets.get(set).entries.size();
    }

    public float getValue(int set, int entry) {
        return dataSets.get(set).entries.get(entry).val;
    }

    public int getXIndex(int set, int entry) {
        return dataSets.get(set).entries.get(entry).xIndex;
    }

    /** The colour of an entry: the set's colours taken in turn. */
    public int getColor(int set, int entry) {
        int[] colors = dataSets.get(set).colors;
        return colors[entry % colors.length];
    }
}
