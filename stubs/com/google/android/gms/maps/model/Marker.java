/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): a pin on the
 * map, drawn as an image view (see ../SupportMapFragment).
 */
package com.google.android.gms.maps.model;

import android.widget.ImageView;

public final class Marker {

    private final ImageView pin;
    private Object tag;

    public Marker(ImageView pin, MarkerOptions options) {
        this.pin = pin;
        setIcon(options.icon);
        setAlpha(options.alpha);
    }

    public void setIcon(BitmapDescriptor icon) {
        // With no icon the pin shows no image, unlike the real map, which draws its default marker
        // when the icon is null.
        pin.setImageBitmap(icon == null ? null : icon.bitmap);
    }

    public void setAlpha(float alpha) {
        pin.setAlpha(alpha);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
