/* Stand-in for Google Play services maps' Marker: one marker on a stand-in map. */
package com.google.android.gms.maps.model;

public final class Marker {
    /** What the map does for a marker: show its info window. */
    public interface Host {
        void showInfoWindow(Marker marker);
    }

    private final MarkerOptions options;
    private final Host host;

    public Marker(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public int getIconResource() {
        return options.getIconResource();
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
