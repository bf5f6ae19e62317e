/*
 * Drives the generic member home through AppDriver after AccountTest.login, and each test logs in
 * afresh so no state carries between them. The first test reads the level, its end date, the
 * progress bar and the points. It then follows the photo path: permission granted, gallery pick
 * intent, a real image returned, the crop screen, and the upload result dialog. The second test
 * leaves the permission out, answers the request with a denial, and reads the explanation dialog.
 */
package com.ixvovo.hty.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.mmrmmember.MemberHomeActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The generic member home, started as its route starts it, by a logged-in member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GenericMemberHomeTest {

    /** The level, its end date, progress and points show; a chosen photo is cropped, uploaded and shown. */
    @Test
    public void seeLevelAndChangePhoto() throws Exception {
        AppDriver app = AccountTest.login("0912345678", "pass1234");
        // The home is started with an explicit intent from the current screen, and the assertion
        // after settle expects it to be current by then.
        app.current().startActivity(new Intent(app.current(), MemberHomeActivity.class));
        app.settle();
        assertTrue(app.current() instanceof MemberHomeActivity);
        assertEquals("Gold Card", app.text("member_home_level"));
        // Only the "-12-31" suffix is checked, so the test holds whatever year the level ends.
        assertTrue(app.text("member_home_level_enddate").endsWith("-12-31"));
        // Sales of 2,320 toward the 5,000 that keep the level.
        assertEquals(46, ((ProgressBar) app.find("member_home_level_progress")).getProgress());
        // The left info block joins its label and the point count with a newline.
        assertEquals("Member points\n1200", app.text("member_home_info_left"));

        // With the media permission granted first, "Choose a photo" goes straight to the gallery;
        // the second test omits this grant and gets a permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        app.tap("member_home_photo");
        app.tap("Choose a photo");
        app.settle();
        // The pick intent is the newest entry in app.external, where the driver keeps intents
        // aimed outside the app.
        Intent gallery = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        // A real 300×200 JPEG is written to the cache dir so the cropper has a decodable file
        // behind the returned Uri.
        File picture = new File(app.current().getCacheDir(), "chosen.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered against the very gallery intent the activity sent, so it is
        // matched to that request.
        shadowOf(app.current()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        app.settle();
        assertTrue(app.current() instanceof CropImageActivity);
        app.tap("Crop");
        assertTrue(app.current() instanceof MemberHomeActivity);
        // The success text is read from the standard message view of the newest dialog.
        assertEquals("Your photo has been updated.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // A non-null drawable shows the photo view received the cropped image.
        assertNotNull(((ImageView) app.find("member_home_photo")).getDrawable());
    }

    /** Refusing access to the photos explains why a photo can't be chosen. */
    @Test
    public void refusedPhotoAccessIsExplained() throws Exception {
        AppDriver app = AccountTest.login("0912345678", "pass1234");
        app.current().startActivity(new Intent(app.current(), MemberHomeActivity.class));
        app.settle();
        app.tap("member_home_photo");
        app.tap("Choose a photo");
        app.settle();
        // The permission list and request code are read back from the activity's last request, so
        // the denial answers exactly the request the tap made.
        String[] asked = shadowOf(app.current()).getLastRequestedPermission().requestedPermissions;
        app.current().onRequestPermissionsResult(shadowOf(app.current()).getLastRequestedPermission().requestCode, asked,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        app.settle();
        assertEquals("Please allow access to your photos to choose a member photo.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
