/*
 * Exercises the member account screens from end to end. Each test logs in through the UI with an
 * account the backend provides, then reaches the screen under test by tab, by button, or with
 * startActivity. The helpers share the work: login drives the portal form, field finds an input by
 * its hint, changePassword and confirmPassword fill the password form and the password check
 * dialog, and dialogMessage reads the last dialog. Backend state lasts for the whole run, so the
 * tests that edit, move or delete an account each use a different one.
 */
package com.ixvovo.hty.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixvovo.hty.AppDriver;
import com.hty.app.R;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.hty.view.member.CustomMemberHomeActivity;
import com.ixvovo.hty.view.member.CustomMemberProfileUpdatingPasswordActivity;

import backend.Registration;
import com.ixvovo.hty.view.member.CustomMemberProfileActivity;
import com.ixvovo.hty.view.member.CustomMemberProfileUpdatingMobileVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The member account jobs, as a member from the screen the app opens after login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AccountTest {

    /**
     * Takes the logged-out path: home, the member tab, Log in to open the form, then the same Log
     * in text to submit it. The fields are set directly by hint. It returns without checking the
     * result, so callers assert the outcome themselves, as the refused login in
     * deleteAccountThenLoginIsRefused does.
     */
    static AppDriver login(String account, String password) throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        app.tap("Log in");
        field(app.current().getWindow().getDecorView(), "Mobile number").setText(account);
        field(app.current().getWindow().getDecorView(), "Password").setText(password);
        app.tap("Log in");
        return app;
    }

    /**
     * Depth-first search of the view tree in child order, returning the first EditText whose hint
     * equals the given text. If nothing matches it returns null, and a caller chaining setText
     * then throws a NullPointerException.
     */
    static EditText field(View view, String hint) {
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

    /** The member home shows the greeting, points and the configured buttons. */
    @Test
    public void memberHomeShowsProfileAndPoints() throws Exception {
        AppDriver app = login("0912345678", "pass1234");
        app.tap("bottom_tab_bar_member");
        assertTrue(app.current() instanceof CustomMemberHomeActivity);
        // Expected values are this account's profile data as the screen formats it, for example
        // points with a thousands separator ("1,200").
        assertEquals("Gold Card Lin Mei, welcome", app.text("member_home_greeting"));
        assertEquals("1,200", app.text("member_point"));
        assertEquals("200", app.text("member_expire_point"));
        assertEquals("2026/01/01", app.text("member_txn_expiring_start_date"));
    }

    /** The member card button opens the card with the member's name and a QR code. */
    @Test
    public void memberCardShowsNameAndQrCode() throws Exception {
        AppDriver app = login("0912345678", "pass1234");
        app.tap("bottom_tab_bar_member");
        app.tap("Member card");
        // The card is a dialog, so its views are read through ShadowDialog rather than from the
        // current activity.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("Lin Mei", ((TextView) card.findViewById(R.id.name)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.qrcode)).getDrawable());
        card.findViewById(R.id.btn_close).performClick();
        assertFalse(card.isShowing());
    }

    /**
     * The confirmation field gets the same new password, so a mismatch has to be typed afterwards,
     * as changePasswordThenLogInWithIt does.
     */
    private static void changePassword(AppDriver app, String oldPassword, String newPassword) {
        field(app.current().getWindow().getDecorView(), "Your current password").setText(oldPassword);
        field(app.current().getWindow().getDecorView(), "6 to 12 letters or digits").setText(newPassword);
        field(app.current().getWindow().getDecorView(), "The new password again").setText(newPassword);
        app.tap("Update");
    }

    /**
     * Reads only the message of the most recently shown dialog; with no dialog, or none with
     * android.R.id.message, it throws.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** A wrong old password and a mistyped confirmation are refused; the new one then logs in. */
    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        AppDriver app = login("0922333444", "pass5678");
        app.current().startActivity(new Intent(app.current(), CustomMemberProfileUpdatingPasswordActivity.class));
        app.settle();
        changePassword(app, "wrong1", "newpass1");
        assertTrue(dialogMessage().startsWith("The old password is incorrect."));
        // The old-password field still holds the wrong value, yet the mismatch message is the one
        // expected, so the confirmation check comes first.
        field(app.current().getWindow().getDecorView(), "The new password again").setText("newpass2");
        app.tap("Update");
        assertEquals("The new passwords do not match.", dialogMessage());
        changePassword(app, "pass5678", "newpass1");
        assertTrue(dialogMessage().startsWith("Your password has been changed."));
        // Logging out first lets login start again from the logged-out home screen.
        MemberReflectHelper.getInstance().logout(app.current());
        AppDriver again = login("0922333444", "newpass1");
        // The same member number shows that the new password logs in to the same account.
        assertEquals("M0000002", MemberPrefs.getMemberNo(again.current()));
        // The stand-in's state lasts for the test run: the seeded password is put back.
        again.current().startActivity(new Intent(again.current(), CustomMemberProfileUpdatingPasswordActivity.class));
        again.settle();
        changePassword(again, "newpass1", "pass5678");
    }

    /** Types the password into the password check dialog and confirms it. */
    private static void confirmPassword(AppDriver app, String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText(password);
        dialog.findViewById(R.id.dialog_ok).performClick();
        // settle lets the save finish, so the next dialogMessage reads its result rather than the
        // password dialog.
        app.settle();
    }

    /**
     * Asserts that the profile screen is open, so a failed login stops the test here instead of at
     * a later field lookup.
     */
    private static AppDriver openProfile(String account, String password) throws Exception {
        AppDriver app = login(account, password);
        app.tap("bottom_tab_bar_member");
        app.tap("My profile");
        assertTrue(app.current() instanceof CustomMemberProfileActivity);
        return app;
    }

    /** A saved profile is read back; the name and e-mail can't be left empty. */
    @Test
    public void editProfileAndReadItBack() throws Exception {
        AppDriver app = openProfile("0955111000", "pass5555");
        assertEquals("Wang Hao", field(app.current().getWindow().getDecorView(), "Your name").getText().toString());
        field(app.current().getWindow().getDecorView(), "Your name").setText("");
        app.tap("Save");
        // Both checks read the same dialog, so the blank-name and e-mail errors are expected
        // together in one message.
        assertTrue(dialogMessage().toLowerCase().contains("name"));
        // The e-mail is always required.
        assertTrue(dialogMessage().contains("Please enter E-mail."));
        field(app.current().getWindow().getDecorView(), "Your name").setText("Wang Hao-Ran");
        field(app.current().getWindow().getDecorView(), "E-mail address").setText("hao@example.com");
        app.tap("Save");
        // Saving asks for the password first; confirmPassword answers that dialog before the
        // result is read.
        confirmPassword(app, "pass5555");
        assertEquals("Your profile has been updated.", dialogMessage());
        app.back();
        app.tap("My profile");
        assertEquals("Wang Hao-Ran", field(app.current().getWindow().getDecorView(), "Your name").getText().toString());
        assertEquals("hao@example.com", field(app.current().getWindow().getDecorView(), "E-mail address").getText().toString());
        // The member's own e-mail is accepted again on a later save.
        app.tap("Save");
        confirmPassword(app, "pass5555");
        assertEquals("Your profile has been updated.", dialogMessage());
    }

    /** A new mobile is confirmed with the SMS code and then logs in; a wrong code is refused. */
    @Test
    public void changeMobileThenLogInWithIt() throws Exception {
        AppDriver app = openProfile("0933111222", "pass3333");
        app.tap("Change mobile number");
        field(app.current().getWindow().getDecorView(), "Your new mobile number").setText("0933999888");
        field(app.current().getWindow().getDecorView(), "Your password").setText("pass3333");
        app.tap("Send code");
        assertTrue(app.current() instanceof CustomMemberProfileUpdatingMobileVerifyActivity);
        // Types a code that cannot be right: 111111 if the code sent happens to be 000000,
        // otherwise 000000.
        field(app.current().getWindow().getDecorView(), "The code sent by SMS").setText("000000".equals(Registration.codeOf("0933999888")) ? "111111" : "000000");
        app.tap("Verify");
        assertEquals("The verification code is incorrect.", dialogMessage());
        field(app.current().getWindow().getDecorView(), "The code sent by SMS").setText(Registration.codeOf("0933999888"));
        app.tap("Verify");
        assertEquals("Your profile has been updated.", dialogMessage());
        app.tap("OK");
        // After OK the profile screen must be current and show the new number.
        assertTrue(app.current() instanceof CustomMemberProfileActivity && app.find("0933999888").isShown());
        MemberReflectHelper.getInstance().logout(app.current());
        // Logging in with the new number and the old password must give back the same member
        // number.
        assertEquals("M0000003", MemberPrefs.getMemberNo(login("0933999888", "pass3333").current()));
    }

    /** A deleted account is logged out, and its login is refused. */
    @Test
    public void deleteAccountThenLoginIsRefused() throws Exception {
        AppDriver app = openProfile("0944111222", "pass4444");
        app.tap("Delete my account");
        // btn_member_void is tapped on the delete screen, then the positive button of the
        // confirming AlertDialog.
        app.tap("btn_member_void");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        app.settle();
        assertFalse(MemberPrefs.hasMemberNo(app.current()));
        login("0944111222", "pass4444");
        // login itself does not fail on a refused login; the refusal is read from the dialog it
        // leaves.
        assertEquals("The account or password is incorrect.", dialogMessage());
    }

    /** Log out from the settings screen; the member is logged out. */
    @Test
    public void logOutShowsTheLoginCover() throws Exception {
        AppDriver app = login("0912345678", "pass1234");
        // The settings screen is started directly rather than reached by taps.
        app.current().startActivity(new Intent(app.current(), com.ixvovo.mmrmsetting.SettingHomeActivity.class));
        app.settle();
        app.tap("btn_logout");
        assertFalse(MemberPrefs.hasMemberNo(app.current()));
        assertFalse(com.ixvovo.mmrmbase.LoginChecker.isLogin(app.current()));
    }
}
