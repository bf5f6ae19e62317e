/*
 * Starts the camera or the gallery for a result, and the activity tells the two apart in
 * onActivityResult by the request codes. For the camera, the singleton remembers the target file
 * path so the caller can read the picture once the result comes back.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the camera (request 100, the picture written to a new file in the app's pictures folder)
 * or the gallery (request 200) for a member photo.
 */
public class PhotoHelper {

    public static final int REQUEST_TAKE_PHOTO = 100;
    public static final int REQUEST_SELECT_PICTURE = 200;

    private static final PhotoHelper INSTANCE = new PhotoHelper();

    /**
     * Shared by all callers through the singleton. Each camera request overwrites it, so it refers
     * only to the latest one.
     */
    private String currentPhotoPath;

    public static PhotoHelper getInstance() {
        return INSTANCE;
    }

    /** The file the last camera request writes to. */
    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public void dispatchTakePictureIntent(Activity activity) {
        // The app-specific external files folder, under a "Pictures" subfolder.
        File folder = new File(activity.getExternalFilesDir(null), "Pictures");
        folder.mkdirs();
        // The current time in the name gives each shot its own file.
        File photo = new File(folder, "photo_" + System.currentTimeMillis() + ".jpg");
        currentPhotoPath = photo.getAbsolutePath();
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".fileprovider"; a mismatch throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the file's content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }
}
