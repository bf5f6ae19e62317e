/*
 * Shows stores as Google Maps markers with pin images loaded through ImageHelper, keeps track of
 * the selected store and frames it with the camera. getMapAsync delivers the map later; until
 * mapReady is true, showStores is ignored and setUserLocation only records the location.
 * showStores clears and redraws all markers and sets the selected id, and a marker click loads the
 * unselected pin onto the old selection and hands the selected pin for the clicked marker to
 * StoreMarkerIconCallback. markerCache and selectedStoreId carry the selection between these
 * calls.
 */
package com.ixvovo.mmrmstore;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.collection.SparseArrayCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmbase.config.AppConfigProvider;

import com.annimon.stream.Stream;
import com.google.maps.android.SphericalUtil;

import java.util.List;

import lib.core.util.screen.ScreenUtils;

public class StoreMapFragment extends SupportMapFragment {

    /**
     * Package-visible and possibly null; every use checks for null first.
     */
    StoreMapListener listener;
    private Context context;
    private boolean mapReady;
    private GoogleMap googleMap;
    /**
     * Maps store id to marker; entries are added only when a pin bitmap has loaded, and showStores
     * empties it together with the map.
     */
    private SparseArrayCompat<Marker> markerCache = new SparseArrayCompat<>();
    /**
     * Boxed id of the selected store, written by showStores and by marker clicks and used to find
     * the previous marker on the next click.
     */
    Integer selectedStoreId;
    /**
     * When present, showStores frames the selected store around this location rather than around
     * the store.
     */
    private Location userLocation;

    public interface StoreMapListener {
        void onMapReady();
        void onStoreSelected(int storeId);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for permission checks and image loads; zoomToBounds casts it back to Activity to
        // get the screen width.
        context = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mapReady is set and the start view given before the listener runs, so a showStores call
        // made from onMapReady is not ignored and its camera move comes last.
        getMapAsync(googleMap -> {
            this.googleMap = googleMap;
            mapReady = true;
            this.googleMap.getUiSettings().setZoomControlsEnabled(true);
            this.googleMap.getUiSettings().setMapToolbarEnabled(true);
            // Default view at zoom level 7, animated over 800 ms with no completion callback.
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(23.972, 120.9777), 7), 800, null);
            this.googleMap.setOnMarkerClickListener(markerClickListener);
            if (listener != null) {
                listener.onMapReady();
            }
        });
    }

    public void setUserLocation(Location location) {
        userLocation = location;
        // The my-location layer needs both a ready map and fine or coarse location permission;
        // otherwise only the location is kept.
        if (mapReady) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
        }
    }

    public void showStores(List<StoreListData> dataList, int id) {
        if (mapReady) {
            googleMap.clear();
            // Emptying the cache with the map keeps it from holding markers that no longer exist.
            markerCache.clear();
            selectedStoreId = id;
            Stream.of(dataList)
                .forEach(data -> {
                    // With no matching id the camera stays where it is, but all stores still get
                    // markers.
                    boolean isSelected = data.getStoreId() == id;
                    if (isSelected) {
                        if (userLocation != null) {
                            zoomToStoreDistance(data);
                        } else {
                            // No user location: frame the store itself with 1000-metre offsets,
                            // metres being the unit SphericalUtil.computeOffset uses.
                            zoomToBounds(
                                new LatLng(data.getStoreLocation().getLatitude(),
                                    data.getStoreLocation().getLongitude()),
                                1000);
                        }
                    }
                    // The camera move above happens before addStoreMarker drops stores with a zero
                    // coordinate, so such a selected store is zoomed to without a marker.
                    addStoreMarker(data, isSelected);
                });
        }
    }
    private GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(final Marker marker) {
            // The previous selection has no cached marker if its store was skipped for a zero
            // coordinate or its pin is still loading; then only the clicked marker is updated.
            Marker lastMarker = markerCache.get(selectedStoreId);
            StoreListData lastStoreListData = null;
            if (lastMarker != null) {
                lastStoreListData = (StoreListData) lastMarker.getTag();
            }

            // addStoreMarker tagged each marker with its store data; a marker without a tag is
            // left unchanged.
            StoreListData currentStoreListData = (StoreListData) marker.getTag();
            if (lastStoreListData != null) {
                ImageHelper.loadStoreMapPinBitmap(context,
                    lastStoreListData.getMapPinUnselect().getUrl(),
                    lastStoreListData.getMapPinUnselect().getWidth(),
                    lastStoreListData.getMapPinUnselect().getHeight(),
                    AppConfigProvider.getInstance().getImageResId("img_store_map_location_n"), new ImageHelper.BitmapLoadListener() {
                        @Override
                        public void onComplete(Bitmap bitmap) {
                            lastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                            lastMarker.setAlpha(0.8f);
                        }
                    });
            }
            if (currentStoreListData != null) {
                // Set before the selected pin loads, so the new selection is in place whatever
                // order the two loads finish in.
                selectedStoreId = currentStoreListData.getStoreId();
                ImageHelper.loadStoreMapPinBitmap(context,
                    currentStoreListData.getMapPinSelected().getUrl(),
                    currentStoreListData.getMapPinSelected().getWidth(),
                    currentStoreListData.getMapPinSelected().getHeight(),
                    AppConfigProvider.getInstance().getImageResId("img_store_map_location_h"),
                    new StoreMarkerIconCallback(StoreMapFragment.this, marker));
            }
            // false keeps the map's default marker-click behaviour as well.
            return false;
        }

    };




    private void zoomToStoreDistance(StoreListData data) {
        // Bounds reach twice the store's distance around the user.
        LatLng startPoint = new LatLng(
            userLocation.getLatitude(),
            userLocation.getLongitude());
        // Example: a distance of 800 gives 1600-metre offsets from the user; any fraction is cut
        // off by the cast.
        int distance = (int) (data.getDistance() * 2);
        zoomToBounds(startPoint, distance);
    }

    private void addStoreMarker(StoreListData data, boolean isSelected) {
        // Stores where latitude or longitude is exactly 0 are skipped entirely.
        if (data.getStoreLocation().getLatitude() != 0 &&
            data.getStoreLocation().getLongitude() != 0) {
            if (isSelected) {
                ImageHelper.loadStoreMapPinBitmap(context,
                    data.getMapPinSelected().getUrl(),
                    data.getMapPinSelected().getWidth(),
                    data.getMapPinSelected().getHeight(),
                    AppConfigProvider.getInstance().getImageResId("img_store_map_location_h"), icon -> {
                        // Adding the marker waits for the pin bitmap, so markerCache fills in the
                        // order loads complete, not list order.
                        Marker addedMarker = googleMap.addMarker(createSelectedMarkerOptions(data,icon));
                        addedMarker.setTag(data);
                        markerCache.put(data.getStoreId(), addedMarker);
                    });
            } else {
                ImageHelper.loadStoreMapPinBitmap(context,
                    data.getMapPinUnselect().getUrl(),
                    data.getMapPinUnselect().getWidth(),
                    data.getMapPinUnselect().getHeight(),
                    AppConfigProvider.getInstance().getImageResId("img_store_map_location_n"), icon -> {
                        Marker addedMarker = googleMap.addMarker(createUnselectedMarkerOptions(data, icon));
                        addedMarker.setTag(data);
                        markerCache.put(data.getStoreId(), addedMarker);
                    });
            }
        }
    }

    /**
     * Differs from createUnselectedMarkerOptions only in the value 1f passed to alpha.
     */
    private MarkerOptions createSelectedMarkerOptions(StoreListData data, Bitmap icon) {
        LatLng mLatLng = new LatLng(data.getStoreLocation().getLatitude(),data.getStoreLocation().getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)); //設置自定義圖示
        // Centres the icon on the store position.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.alpha(1f);
        markerOptions.position(mLatLng);//設置位置经纬度
        return markerOptions;
    }

    private MarkerOptions createUnselectedMarkerOptions(StoreListData data, Bitmap icon) {
        LatLng mLatLng = new LatLng(data.getStoreLocation().getLatitude(),data.getStoreLocation().getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)); //設置自定義圖示
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.alpha(0.8f);
        markerOptions.position(mLatLng);//設置位置经纬度
        return markerOptions;
    }

    private void zoomToBounds(LatLng startPoint, int distance) {
        // Passed below as the width and height of the fitting area with zero padding, so the
        // bounds fit a square one screen width wide.
        int zoomToPadding = ScreenUtils.getScreenWidth((Activity) context);
        // Bounds around the start point, offset by distance at headings 0, 90, 180 and 270.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Example: distance 2000 includes points 2 km away on each side, giving bounds about 4 km
        // across.
        builder.include(SphericalUtil.computeOffset(startPoint, distance, 0));
        builder.include(SphericalUtil.computeOffset(startPoint, distance, 90));
        builder.include(SphericalUtil.computeOffset(startPoint, distance, 180));
        builder.include(SphericalUtil.computeOffset(startPoint, distance, 270));
        LatLngBounds bounds = builder.build();
        if (bounds != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, zoomToPadding, zoomToPadding,0));
        }
    }

    public void setListener(StoreMapListener listener) {
        // Set this before the map is ready, or onMapReady is never delivered.
        this.listener = listener;
    }
}
