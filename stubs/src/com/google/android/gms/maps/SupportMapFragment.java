/*
 * Stand-in for Google Play services maps' SupportMapFragment (served versions extend the AndroidX
 * Fragment; the app casts to a support-library one). Its view is the plain MapRendererView; the
 * map is handed to getMapAsync's callback on the main thread once the view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private MapRendererView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapRendererView(inflater.getContext());
        return mapView;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mapView != null) {
                    callback.onMapReady(mapView.map);
                } else {
                    getMapAsync(callback);
                }
            }
        });
    }
}
