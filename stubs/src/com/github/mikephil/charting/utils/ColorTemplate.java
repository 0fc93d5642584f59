package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart 1.x's ColorTemplate (not served): a set of soft bar colours.
 */
public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            0xFFC0FF8C, 0xFFFFF78C, 0xFFFFD08C, 0xFF8CEAFF, 0xFFFF8C9D
    };
}
