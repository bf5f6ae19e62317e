/*
 * Gets the device location behind a runtime permission. If a permission is already held,
 * startCheck reads the location at once. Otherwise it adds a headless RequestFragment that asks,
 * then calls back into the helper to read the location or report the refusal. The fragment reaches
 * the helper's activity and listener through its helper field, so the helper must outlive the
 * request.
 */
package com.ixvovo.mmrmbase.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for the location permission and then for the device's location. The listener hears exactly
 * one of: the permission was refused, no location could be had, or the location. The location is
 * the newest last-known fix of the device's location providers.
 */
public class LocationPermissionHelper {

    /**
     * Tag of the headless fragment added while the request is open.
     */
    private static final String TAG = "location_permission";
    /**
     * Request code the fragment checks, so it ignores answers to other permission requests.
     */
    private static final int REQUEST_LOCATION = 301;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final FragmentActivity activity;
    private final LocationPermissionListener listener;

    private LocationPermissionHelper(FragmentActivity activity, LocationPermissionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static LocationPermissionHelper registerHelper(FragmentActivity activity, LocationPermissionListener listener) {
        return new LocationPermissionHelper(activity, listener);
    }

    public void startCheck() {
        // Holding either permission counts as granted; see isGranted.
        if (isGranted(activity)) {
            requestLocation();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.helper = this;
        // commitNow attaches the fragment before the next line runs; requestPermissions on a
        // fragment not yet attached to its host throws.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(PERMISSIONS, REQUEST_LOCATION);
    }

    /**
     * True if any one of the permissions is granted, so coarse location alone is enough; false
     * only when both are denied.
     */
    private static boolean isGranted(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * The permission was checked before every call to this method, in startCheck or in the
     * fragment.
     */
    @SuppressWarnings("MissingPermission")
    private void requestLocation() {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are asked; a provider with no cached fix gives null and is
            // skipped.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the newest fix by time, e.g. a fix at 1000 ms from one provider and one at
                // 2000 ms from another leaves the second.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (RuntimeException e) {
            best = null;
        }
        if (best == null) {
            listener.onRequestLocationFailure();
        } else {
            listener.onRequestLocationSuccess(best);
        }
    }

    /** Receives the answer to the permission request. */
    public static class RequestFragment extends Fragment {
        /**
         * Set by startCheck right after construction. A fragment recreated by the system has it
         * null and ignores the answer.
         */
        LocationPermissionHelper helper;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_LOCATION || helper == null) {
                return;
            }
            // Removed before the listener runs. Allowing state loss lets the removal go through
            // even when the answer arrives after the activity saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Rechecks the real state rather than reading grantResults, so one granted permission
            // of the two is enough.
            if (isGranted(helper.activity)) {
                helper.requestLocation();
            } else {
                helper.listener.onPermissionReject();
            }
        }
    }

    public interface LocationPermissionListener {
        void onPermissionReject();

        void onRequestLocationFailure();

        void onRequestLocationSuccess(Location location);
    }
}
