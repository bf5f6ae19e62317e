/*
 * Drives the app end to end under Robolectric to register, verify, log in and reset a password. It
 * opens the registration verify screen through ARouter with a serialized profile, then checks an
 * empty, a wrong and the right SMS code. Next it logs out and back in with the registered
 * password. Finally it resets the password from the login screen and logs in with the new password
 * read from the backend member record. The helpers find an EditText by its hint anywhere in the
 * current window, type into it and settle, and read the newest dialog's message. The single test
 * runs in order, each step reusing the member number or password left by the one before.
 */
package com.ixvovo.hty.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.view.member.CustomForgetPasswordActivity;
import com.ixvovo.hty.view.member.CustomMemberLoginActivity;
import com.ixvovo.hty.view.member.CustomRegisterVerifyActivity;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmmember.MemberPortalActivity;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendStandIn;
import backend.MemberSystem;
import backend.Registration;

/** Verify a registration with the SMS code, log in, reset the password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RegisterTest {

    /**
     * Depth-first search of the view tree for the first EditText whose hint matches the given
     * text, checking a view before its children. It returns null when nothing matches, so a caller
     * that dereferences the result fails at once on a missing field.
     */
    private static EditText field(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sets the text directly instead of simulating keystrokes, then settles so pending main-thread
     * work has run before the next tap.
     */
    private static void type(AppDriver app, String hint, String text) {
        field(app.current().getWindow().getDecorView(), hint).setText(text);
        app.settle();
    }

    /**
     * Reads android.R.id.message from the most recent dialog, trimmed; it fails if no dialog has
     * been shown.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().trim();
    }

    /**
     * "Log in" is tapped twice: the first tap, on the member portal, opens the login form, and the
     * second submits it once both fields are filled.
     */
    private static void logIn(AppDriver app, String mobile, String password) {
        app.tap("bottom_tab_bar_member");
        assertTrue(app.current() instanceof MemberPortalActivity);
        app.tap("Log in");
        type(app, "Mobile number", mobile);
        type(app, "Password", password);
        app.tap("Log in");
    }

    @Test
    public void registerVerifyLogInAndResetThePassword() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        // The optional step opens the verify screen with the profile it gathered.
        MemberProfileDataBean profile = new MemberProfileDataBean();
        // The profile's Mobile matches the number passed to the verify screen below, so the code
        // is requested for the number the registration will create.
        profile.setCustomKeyParameter("Mobile", "0955111222");
        profile.setCustomKeyParameter("Passwd", "newbie12");
        profile.setCustomKeyParameter("Name", "New Member");
        // The profile travels as a Gson JSON string extra next to the mobile number and the update
        // flag.
        ARouter.getInstance().build("/member/register_verify")
                .withString("member_register_verify_mobile", "0955111222")
                .withString("member_profile", new com.google.gson.Gson().toJson(profile))
                .withBoolean("member_register_verify_update_mobile", true)
                .navigation(app.current());
        app.settle();
        assertTrue(app.current() instanceof CustomRegisterVerifyActivity);

        // Resend opens after the countdown; the code arrives by SMS (the stand-in's log).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // Idling the main looper for 121 seconds of virtual time first lets the countdown run out,
        // so the resend button can be tapped.
        app.tap("Resend code");
        // Registration.codeOf gives the code issued for this number, read after the resend so it
        // is the latest one.
        String code = Registration.codeOf("0955111222");
        assertTrue(dialogMessage().startsWith("A verification code has been sent"));

        app.tap("Verify");
        assertEquals("Please enter Verification code.", dialogMessage());
        // Picks a wrong code that can never equal the real one: if the real code is 000000 it
        // types 111111, otherwise 000000.
        type(app, "Code from the SMS", code.equals("000000") ? "111111" : "000000");
        app.tap("Verify");
        assertEquals("The verification code is incorrect.", dialogMessage());
        // A rejected code must leave no member number stored.
        assertFalse(MemberPrefs.hasMemberNo(app.current()));

        type(app, "Code from the SMS", code);
        app.tap("Verify");
        // The member number appears only after the correct code is accepted.
        String memberNo = MemberPrefs.getMemberNo(app.current());
        assertTrue(memberNo.startsWith("M"));
        assertEquals("Welcome! Your registration is complete.", dialogMessage());

        // Log out, then log in with the registered password.
        MemberPrefs.setMemberNo(app.current(), null);
        // Clearing both the member number and the access token ends the session locally, and the
        // relaunch starts again from the home screen.
        MemberHelper.setMemberAccessToken(app.current(), "");
        app.launch(null);
        app.settle();
        logIn(app, "0955111222", "newbie12");
        // Getting the same member number back proves the login reached the account just
        // registered.
        assertEquals(memberNo, MemberPrefs.getMemberNo(app.current()));

        // Forgot password from the login screen; the new one arrives by SMS.
        MemberPrefs.setMemberNo(app.current(), null);
        // Only the member number was cleared this time, and the member tab again leads to the
        // login form.
        app.tap("bottom_tab_bar_member");
        app.tap("Log in");
        app.tap("Forgot password?");
        assertTrue(app.current() instanceof CustomForgetPasswordActivity);
        type(app, "Mobile number", "0955111222");
        app.tap("Send");
        // Sending the number returns to the login screen, where the new password is entered.
        assertTrue(app.current() instanceof CustomMemberLoginActivity);
        // The new password is read from the member record kept by the backend that
        // BackendStandIn.start() returns.
        JsonObject member = MemberSystem.memberByAccount(BackendStandIn.start(), "0955111222");
        String newPassword = member.get("password").getAsString();
        // Confirms the reset really replaced the registered password.
        assertFalse(newPassword.equals("newbie12"));
        type(app, "Mobile number", "0955111222");
        type(app, "Password", newPassword);
        app.tap("Log in");
        assertEquals(memberNo, MemberPrefs.getMemberNo(app.current()));
    }
}
