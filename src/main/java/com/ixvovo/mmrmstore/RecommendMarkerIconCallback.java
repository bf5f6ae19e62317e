/*
 * Receives a marker's selected-pin bitmap, sets it as that marker's icon at full opacity, then
 * reports the owner's selected store to the owner's listener.
 */
package com.ixvovo.mmrmstore;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.ixvovo.mmrmbase.helper.ImageHelper;

class RecommendMarkerIconCallback implements ImageHelper.BitmapLoadListener {
    final RecommendStoreMapFragment owner;
    final Marker marker;

    RecommendMarkerIconCallback(RecommendStoreMapFragment owner, Marker marker) {
        this.owner = owner;
        this.marker = marker;
    }

    @Override
    public void onComplete(Bitmap bitmap) {
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        marker.setAlpha(1f);
        if (owner.listener != null) {
            // selectedStoreId is read when onComplete runs, not when this callback was created.
            owner.listener.onStoreSelected(owner.selectedStoreId);
        }
    }
}
