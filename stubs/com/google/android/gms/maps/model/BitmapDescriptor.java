/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): a marker
 * image (see ../SupportMapFragment).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
