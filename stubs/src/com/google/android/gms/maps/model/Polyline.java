/* Stand-in for Google Play services maps' Polyline: a line drawn on a stand-in map until removed. */
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> shownOn;
    private final View map;

    public Polyline(PolylineOptions options, List<Polyline> shownOn, View map) {
        this.options = options;
        this.shownOn = shownOn;
        this.map = map;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public int getColor() {
        return options.getColor();
    }

    public void remove() {
        shownOn.remove(this);
        map.invalidate();
    }
}
