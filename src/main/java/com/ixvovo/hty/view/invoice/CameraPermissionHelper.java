/*
 * Gets the camera permission for InvoiceRegisterActivity and reports the outcome back to it. If
 * the permission is already held, onCameraPermissionGranted runs at once. Otherwise the system
 * prompt is raised with request code 0, and the activity's onRequestPermissionsResult passes the
 * answer to handlePermissionResult, which calls the granted method or the rationale dialog.
 */
package com.ixvovo.hty.view.invoice;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
  private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

  static void handlePermissionResult(InvoiceRegisterActivity instance,
                                     int requestCode,
                                     @NonNull int[] grantResults) {
    switch (requestCode) {
      // Only code 0 is handled and other codes fall through silently, so this value must match the
      // one passed to requestPermissions below.
      case 0:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          instance.onCameraPermissionGranted();
        } else {
          instance.showCameraPermissionRationale();
        }
        break;
    }
  }

  static void requestCameraPermission(InvoiceRegisterActivity instance) {
    boolean permissionGranted = PermissionUtils.hasSelfPermissions(instance, CAMERA_PERMISSIONS);
    if (permissionGranted) {
      instance.onCameraPermissionGranted();
      return;
    }
    ActivityCompat.requestPermissions(instance, CAMERA_PERMISSIONS, 0);
  }
}
