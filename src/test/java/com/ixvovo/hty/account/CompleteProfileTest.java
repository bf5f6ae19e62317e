/*
 * Follows a member with an incomplete profile from login to a verified profile. Login lands on the
 * profile screen with a prompt, saving an e-mail asks for the password, and the app then opens the
 * SMS verify screen. The test lets time pass, asks for a new code, checks that the first code is
 * refused if it changed, and verifies with the current one. It reuses AccountTest.login and an
 * account AccountTest also uses, so it depends on that account's state at the backend.
 */
package com.ixvovo.hty.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.view.member.CustomMemberProfileActivity;
import com.ixvovo.hty.view.member.CustomMemberProfileUpdatingMobileVerifyActivity;

import backend.Registration;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A quick-registered member completes the profile after logging in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CompleteProfileTest {

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The profile opens after login; a resent code replaces the first, and the verified profile is complete. */
    @Test
    public void completeProfileWithResentCode() throws Exception {
        AppDriver app = AccountTest.login("0922333444", "pass5678");
        // Login opens the profile after the portal; when the driver closed it with the portal, the
        // login check of the member tab opens it again.
        if (!(app.current() instanceof CustomMemberProfileActivity)) {
            app.tap("bottom_tab_bar_member");
        }
        assertTrue(app.current() instanceof CustomMemberProfileActivity);
        assertEquals("Please complete your profile.", dialogMessage());
        app.type("E-mail address", "chen@example.com");
        app.tap("Save");
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.dialog_content)).setText("pass5678");
        password.findViewById(R.id.dialog_ok).performClick();
        app.settle();
        assertTrue(app.current() instanceof CustomMemberProfileUpdatingMobileVerifyActivity);
        String first = Registration.codeOf("0922333444");
        // idleFor moves the main looper's clock 121 seconds ahead and runs any tasks due in that
        // time, so the resend tap comes after them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        app.tap("Resend code");
        assertEquals("A new verification code has been sent to 0922333444.", dialogMessage());
        // If the resent code equals the first, the refusal check is skipped, because the first
        // code would then still be valid.
        if (!first.equals(Registration.codeOf("0922333444"))) {
            app.type("The code sent by SMS", first);
            app.tap("Verify");
            assertEquals("The verification code is incorrect.", dialogMessage());
        }
        // codeOf is read again, so verification uses the code sent by the resend.
        app.type("The code sent by SMS", Registration.codeOf("0922333444"));
        app.tap("Verify");
        assertEquals("Your profile has been updated.", dialogMessage());
        // A status flag still set would mean the profile was not marked complete.
        assertFalse(MemberPrefs.isStatusN(app.current()));
    }
}
