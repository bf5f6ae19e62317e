/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): what a new
 * marker looks like (see ../SupportMapFragment).
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;
    BitmapDescriptor icon;
    float alpha = 1f;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }

    /** The view shows the pin at its position; the anchor point inside the image isn't drawn apart. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions alpha(float value) {
        alpha = value;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
