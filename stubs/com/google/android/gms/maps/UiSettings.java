/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): the map's
 * control switches (see SupportMapFragment).
 */
package com.google.android.gms.maps;

/**
 * Both flags are only stored and no controls are ever drawn, unlike the real map, which shows or
 * hides its zoom buttons and toolbar.
 */
public final class UiSettings {

    boolean zoomControls;
    boolean mapToolbar;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }
}
