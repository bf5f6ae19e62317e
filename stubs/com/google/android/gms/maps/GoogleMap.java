/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps) (see
 * SupportMapFragment). The map view's content description tells the camera ("map <lat>,<lng> zoom
 * <z>"); each marker is a child view showing its icon, described "pin <lat>,<lng>", and tapping it
 * is a marker tap. Camera moves happen at once.
 */
package com.google.android.gms.maps;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final FrameLayout view;
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private boolean myLocation;

    GoogleMap(FrameLayout view) {
        this.view = view;
        describe();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /**
     * The duration is ignored and the callback finishes synchronously, inside this call, unlike
     * the real map, where onFinish comes only after the animation ends (or onCancel if it is
     * interrupted).
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        target = update.target;
        zoom = update.zoom;
        describe();
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Like the real map, this needs a location permission (a SecurityException without). */
    public void setMyLocationEnabled(boolean enabled) {
        myLocation = enabled;
        describe();
    }

    public void clear() {
        view.removeAllViews();
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView pin = new ImageView(view.getContext());
        LatLng position = options.getPosition();
        pin.setContentDescription(String.format(Locale.US, "pin %.4f,%.4f", position.latitude, position.longitude));
        Marker marker = new Marker(pin, options);
        pin.setOnClickListener(v -> {
            // Unless the listener takes the tap, the map centres on the marker.
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
            }
        });
        view.addView(pin);
        return marker;
    }

    private void describe() {
        view.setContentDescription(String.format(Locale.US, "map %.4f,%.4f zoom %.1f%s",
            target.latitude, target.longitude, zoom, myLocation ? " (my location shown)" : ""));
    }
}
