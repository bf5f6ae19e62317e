/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): marker images
 * (see ../SupportMapFragment).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
