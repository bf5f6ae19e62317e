/*
 * Standalone static steps for a picked photo: resolve the uri to a file, read its EXIF turn,
 * rotate and scale the bitmap, then encode it. Each step takes the previous step's output, and
 * none keeps state.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Picture helpers for a member photo: where it is, how it is turned, its size and Base64 form. */
public class ImageUtils {

    /** The file behind a picture uri; a content uri is copied to the cache first. Null when unreadable. */
    public static File getFromMediaUri(Context context, ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri is used in place; any other scheme is copied through the resolver into a
        // cache file named by the current time.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File copy = new File(context.getCacheDir(), "media_" + System.currentTimeMillis());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // The loop stops at the end of the stream; when the resolver gives no stream, the loop
            // does not run and the empty copy is returned.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (IOException e) {
            return null;
        }
    }

    /** The clockwise turn in degrees the picture's EXIF orientation asks for; 0 without one. */
    public static int getExifRotation(File file) {
        if (file == null) {
            return 0;
        }
        try {
            // getRotationDegrees gives 0, 90, 180 or 270, and an unreadable file counts as 0.
            return new ExifInterface(file.getAbsolutePath()).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap getRotateBitmap(Bitmap bitmap, int degree) {
        if (degree == 0) {
            // At 0 the same bitmap object comes back, not a copy.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 90-degree turn of a 400 x 300 bitmap yields a new 300 x 400 bitmap, with filtering on.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmapToSpecifiedSize(Bitmap bitmap, int width, int height) {
        // The aspect ratio is not kept: scaling 400 x 300 to 200 x 200 stretches the picture.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The picture as JPEG, Base64 without line breaks. */
    public static String encodeBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90, and NO_WRAP keeps the encoded string on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
