package org.achartengine.renderer;

/**
 * Stand-in for achartengine's SimpleSeriesRenderer (not served): the colour of one slice.
 */
public class SimpleSeriesRenderer {
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
