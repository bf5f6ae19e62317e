/*
 * Tests choosing a recommended store from the member profile, end to end. It logs in the seeded
 * member, opens My profile with the device placed near Taichung, and picks a store in
 * RecommendStoreActivity, first from the list and then from a map pin. It then checks that only
 * the pin's store stays checked and saves the profile through the password dialog. Reopening the
 * profile confirms the choice was stored.
 */
package com.ixvovo.hty.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.member.CustomMemberProfileActivity;
import com.ixvovo.mmrmstore.RecommendStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The profile's recommended store is picked from the nearby stores and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RecommendStoreTest {

    @Test
    public void pickStoreFromListOrMapThenSaveProfile() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        app.tap("Log in");
        app.type("Mobile number", "0912345678");
        app.type("Password", "pass1234");
        app.tap("Log in");
        // The member tab is tapped again after login to reach the portal's profile entry.
        app.tap("bottom_tab_bar_member");
        app.tap("My profile");
        // The location is set before the store screen opens, so its list is sorted by distance
        // from this point.
        app.location(24.15, 120.68);   // Taichung
        app.tap("Recommended store");
        assertTrue(app.current() instanceof RecommendStoreActivity);
        // Nearest first: the Taichung store leads, Taipei (the farthest but one) comes third.
        String screen = app.screen();
        // The whole screen text is the failure message, so a wrong order shows what was actually
        // listed.
        assertTrue(screen, screen.indexOf("Taichung Station") < screen.indexOf("Farm Market Hsinchu")
                && screen.indexOf("Farm Market Hsinchu") < screen.indexOf("Taipei Main"));
        // The list choice is made first so that the later pin tap must replace it.
        app.tap("Taipei Main");
        app.tap("list_toolbar_switch_map");
        app.tap("pin 24.8039,120.9647");   // a pin picks Farm Market Hsinchu instead
        app.tap("list_toolbar_switch_list");
        String list = app.screen();
        // The screen text marks the checked row with "[checked]". The mark must fall between
        // Hsinchu and Taipei, and the first and last marks must coincide, so exactly one row, Farm
        // Market Hsinchu, is checked.
        int checked = list.indexOf("[checked]");
        assertTrue(list, list.indexOf("Farm Market Hsinchu") < checked && checked < list.indexOf("Taipei Main")
                && checked == list.lastIndexOf("[checked]"));
        app.tap("OK");

        assertTrue(app.current() instanceof CustomMemberProfileActivity);
        // The profile shows the chosen store name in quotes.
        assertTrue(app.screen().contains("\"Farm Market Hsinchu\""));
        app.type("E-mail address", "lin@example.com");
        app.tap("Save");
        // Saving first asks for the password in a dialog, which is filled and confirmed directly.
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.dialog_content)).setText("pass1234");
        password.findViewById(R.id.dialog_ok).performClick();
        app.settle();
        assertEquals("Your profile has been updated.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Leaving and reopening the profile shows the stored value rather than the screen's
        // unsaved state.
        app.back();
        app.tap("My profile");
        assertTrue(app.screen().contains("\"Farm Market Hsinchu\""));
    }
}
