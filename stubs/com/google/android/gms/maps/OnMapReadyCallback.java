/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), whose map is
 * drawn by the Google Play services app, which isn't on this machine: see SupportMapFragment.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
