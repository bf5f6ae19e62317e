/*
 * Checks the check-in mission opened by an app link. openCheckIn logs in through the member tab,
 * sets the device location and launches the link, asserting the check-in screen is current. The
 * tests then drive the Facebook steps through app.facebook and read the outcome from the newest
 * dialog and from the data held by BackendStandIn.start(). The order of the facebook calls
 * matters: the first test makes the app present before tapping Check in, and the second leaves
 * that step out.
 */
package com.ixvovo.hty.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

/** The check-in link opens the Facebook check-in mission for a logged-in member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CheckInMissionTest {

    /** Logged in, at Taipei Main: the link opens the check-in screen. */
    private static AppDriver openCheckIn() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        app.tap("Log in");
        app.type("Mobile number", "0912345678");
        app.type("Password", "pass1234");
        app.tap("Log in");
        // The location is set before the link is launched, so the screen lists stores near this
        // point.
        app.location(25.0478, 121.5170);
        // The link arrives as a VIEW intent, the way the system would deliver it.
        app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("htyapp://hty.post_mission"))).settle();
        assertTrue(app.current() instanceof CheckInMissionActivity);
        return app;
    }

    /**
     * Reads the message view of the newest dialog.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void checkInAtTheNearStoreCompletesTheMission() throws Exception {
        AppDriver app = openCheckIn();
        // Only the store within 100 m is listed; Taichung Station, also set up for check-in, is not.
        assertEquals("1", app.text("list_toolbar_badge"));
        assertEquals("Taipei Main", app.text("store_view_title"));
        assertTrue(!app.screen().contains("Taichung Station"));

        // app.facebook("app") comes before the tap; the second test omits it and gets the install
        // prompt instead.
        app.facebook("app");
        app.tap("Check in");
        // The remaining facebook steps follow the tap in this order before the result dialog
        // appears.
        app.facebook("10001");
        app.facebook("post");
        assertEquals("Checked in! Your mission reward is on its way.", dialogMessage());
        // The mission record is the first element of third_party_missions, with its code, store
        // and member number.
        JsonObject done = BackendStandIn.start().data().getAsJsonArray("third_party_missions").get(0).getAsJsonObject();
        assertEquals("FB_PLACE", done.get("mission_code").getAsString());
        assertEquals(101, done.get("store_id").getAsInt());
        assertEquals("M0000001", done.get("C_NO").getAsString());
    }

    @Test
    public void withoutTheFacebookAppTheMemberIsAskedToInstallIt() throws Exception {
        AppDriver app = openCheckIn();
        app.tap("Check in");
        app.facebook("10001");
        assertEquals("Please install the Facebook app to check in.", dialogMessage());
        // A missing third_party_missions key shows nothing reached the backend.
        assertTrue(!BackendStandIn.start().data().has("third_party_missions"));
    }
}
