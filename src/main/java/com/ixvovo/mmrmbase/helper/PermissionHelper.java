/*
 * Holds one start-up permission step, the notification prompt, in a shared instance with no state.
 */
package com.ixvovo.mmrmbase.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the permissions the app wants at start-up.
 */
public class PermissionHelper {

    private static final PermissionHelper instance = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return instance;
    }

    /**
     * Asks for the notification permission where the system needs it (Android 13+), then goes on:
     * notifications are optional, so start-up never waits for the answer.
     */
    public void checkNotification(Activity activity, Runnable onChecked) {
        // Below API 33 this permission needs no runtime request, so only newer systems are asked,
        // and only while it is still missing.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The request code 0 and the answer are not read anywhere in this class.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
        // Runs on the calling thread right after the request is made, before any answer arrives.
        onChecked.run();
    }
}
