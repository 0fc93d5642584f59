/*
 * Part of the Google Play services maps stand-in: the plain renderer behind GoogleMap. It paints
 * a plain background and the polylines, shows each marker as its icon (a dot when it has none)
 * and the open info window as child views, all placed by a flat projection of the camera: a
 * bounds update fits the box inside the padding, a zoom update gives 256 dp per 360 degrees at
 * zoom 0, doubled per zoom step. Padding is kept to a quarter of the view at most, so a small
 * view still shows the box.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.HashMap;
import java.util.Map;

final class MapRendererView extends FrameLayout {
    private static final float MAX_ZOOM = 18;
    final GoogleMap map = new GoogleMap(this);
    private final Map<View, Marker> markerViews = new HashMap<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private Marker infoMarker;
    private double centerLat, centerLng, scale;

    MapRendererView(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(232, 236, 224));
        linePaint.setStyle(Paint.Style.STROKE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoWindow(null, null);
            }
        });
    }

    /** Rebuilds the marker views from the map's markers; an open info window closes. */
    void markersChanged() {
        for (View v : markerViews.keySet()) {
            removeView(v);
        }
        markerViews.clear();
        showInfoWindow(null, null);
        for (final Marker marker : map.markers) {
            ImageView icon = new ImageView(getContext());
            if (marker.getIconResource() != 0) {
                icon.setImageResource(marker.getIconResource());
            } else {
                ShapeDrawable dot = new ShapeDrawable(new OvalShape());
                dot.getPaint().setColor(Color.RED);
                dot.setIntrinsicWidth(dp(16));
                dot.setIntrinsicHeight(dp(16));
                icon.setImageDrawable(dot);
            }
            icon.setContentDescription(marker.getTitle());
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.markerTapped(marker);
                }
            });
            markerViews.put(icon, marker);
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        invalidate();
    }

    /** Shows window (or a plain title/snippet box when null) over marker; a null marker closes it. */
    void showInfoWindow(final Marker marker, View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
        infoMarker = marker;
        if (marker == null) {
            return;
        }
        if (window == null) {
            TextView box = new TextView(getContext());
            box.setBackgroundColor(Color.WHITE);
            box.setPadding(dp(8), dp(4), dp(8), dp(4));
            box.setText(marker.getSnippet() == null || marker.getSnippet().isEmpty() ? marker.getTitle()
                    : marker.getTitle() + "\n" + marker.getSnippet());
            window = box;
        }
        window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.infoWindowTapped(marker);
            }
        });
        infoWindow = window;
        // The window stays a live child view, so buttons inside it get their own clicks, whereas
        // the library renders an info window as a static image and only reports clicks on the
        // whole window.
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        project();
        for (Map.Entry<View, Marker> e : markerViews.entrySet()) {
            View v = e.getKey();
            float[] p = toScreen(e.getValue().getPosition());
            int x = Math.round(p[0]) - v.getMeasuredWidth() / 2;
            int y = Math.round(p[1]) - v.getMeasuredHeight();
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
        if (infoWindow != null) {
            float[] p = toScreen(infoMarker.getPosition());
            int x = Math.round(p[0]) - infoWindow.getMeasuredWidth() / 2;
            int y = Math.round(p[1]) - dp(40) - infoWindow.getMeasuredHeight();
            infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        project();
        for (Polyline line : map.polylines) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                float[] p = toScreen(line.getPoints().get(i));
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            linePaint.setColor(line.getColor());
            linePaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, linePaint);
        }
    }

    /** Works out centre and scale (px per degree) from the last camera update and the view size. */
    private void project() {
        CameraUpdate c = map.camera;
        double maxScale = zoomScale(MAX_ZOOM);
        if (c == null) {
            centerLat = 0;
            centerLng = 0;
            scale = zoomScale(1);
        } else if (c.bounds != null) {
            centerLat = (c.bounds.southwest.latitude + c.bounds.northeast.latitude) / 2;
            centerLng = (c.bounds.southwest.longitude + c.bounds.northeast.longitude) / 2;
            // The projection is flat, with longitude shrunk by the cosine of the centre latitude,
            // unlike the library's Mercator map, so boxes far from the equator fit differently.
            double spanX = (c.bounds.northeast.longitude - c.bounds.southwest.longitude) * Math.cos(Math.toRadians(centerLat));
            double spanY = c.bounds.northeast.latitude - c.bounds.southwest.latitude;
            int padding = Math.min(c.padding, Math.min(getWidth(), getHeight()) / 4);
            double w = Math.max(1, getWidth() - 2 * padding);
            double h = Math.max(1, getHeight() - 2 * padding);
            scale = Math.min(maxScale, Math.min(spanX > 0 ? w / spanX : maxScale, spanY > 0 ? h / spanY : maxScale));
        } else {
            centerLat = c.target.latitude;
            centerLng = c.target.longitude;
            scale = Math.min(maxScale, zoomScale(c.zoom));
        }
    }

    private double zoomScale(float zoom) {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, zoom) / 360;
    }

    private float[] toScreen(LatLng p) {
        double x = getWidth() / 2.0 + (p.longitude - centerLng) * Math.cos(Math.toRadians(centerLat)) * scale;
        double y = getHeight() / 2.0 - (p.latitude - centerLat) * scale;
        return new float[] {(float) x, (float) y};
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
