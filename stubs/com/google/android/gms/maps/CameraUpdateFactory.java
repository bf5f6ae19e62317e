/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): camera moves
 * (see SupportMapFragment).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    /** Centres the bounds and zooms so they fill a width x height view (256 px world tiles). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double span = Math.max(Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
            bounds.northeast.latitude - bounds.southwest.latitude), 1e-6);
        double zoom = Math.log(360.0 * Math.max(Math.min(width, height) - 2 * padding, 1) / (256 * span)) / Math.log(2);
        return new CameraUpdate(bounds.getCenter(), (float) Math.max(0, Math.min(21, zoom)));
    }
}
