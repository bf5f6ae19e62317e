/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): a point in
 * degrees (see ../SupportMapFragment). The served android-maps-utils reads the two fields.
 */
package com.google.android.gms.maps.model;

/**
 * No equals or hashCode is defined, so two points compare by identity, unlike the real LatLng,
 * which compares by value.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = longitude >= -180 && longitude < 180 ? longitude : ((longitude - 180) % 360 + 360) % 360 - 180;
    }
}
