/*
 * Gates three MemberHomeActivity actions behind Android runtime permissions. Taking a photo needs
 * the camera permission, and opening the gallery needs either the two storage permissions or the
 * media-images permission, depending on which request method is called. Each request method runs
 * its action at once when every permission in its set is already held, and otherwise asks the
 * system with a fixed request code. handlePermissionResult maps that same code back to the action,
 * or on denial to a dialog.
 */
package com.ixvovo.mmrmmember;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PermissionRequester {

    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    private static final String[] MEDIA_IMAGE_PERMISSIONS = new String[]{"android.permission.READ_MEDIA_IMAGES"};

    // Request codes: 0 camera, 1 storage, 2 media images
    static void handlePermissionResult(MemberHomeActivity activity, int requestCode, int[] grantResults) {
        // Codes outside 0 to 2 match no case and are ignored. Each case runs its action only when
        // verifyPermissions finds every result granted.
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults))
                    activity.takePhoto();
                 else
                    activity.showCameraPermissionDialog();

                break;
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults))
                    activity.openGalleryWithStoragePermission();
                 else
                    activity.showAlbumPermissionDialog();

                break;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults))
                    activity.openGalleryFromPermission();
                else
                    activity.showStoragePermissionDialog();

                break;
        }
    }

    static void requestCameraPermission(MemberHomeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.takePhoto();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 0);
        }
    }

    static void requestStoragePermission(MemberHomeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.openGalleryWithStoragePermission();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 1);
        }
    }

    static void requestMediaImagesPermission(MemberHomeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, MEDIA_IMAGE_PERMISSIONS)) {
            activity.openGalleryFromPermission();
        } else {
            ActivityCompat.requestPermissions(activity, MEDIA_IMAGE_PERMISSIONS, 2);
        }
    }
}
