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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The member account jobs, as a member from the screen the app opens after login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AccountTest {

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

    /** J21: the member home shows the greeting, points and the configured buttons. */
    @Test
    public void memberHomeShowsProfileAndPoints() throws Exception {
        AppDriver app = login("0912345678", "pass1234");
        app.tap("bottom_tab_bar_member");
        assertTrue(app.current() instanceof CustomMemberHomeActivity);
        assertEquals("Gold Card Lin Mei, welcome", app.text("member_home_greeting"));
        assertEquals("1,200", app.text("member_point"));
        assertEquals("200", app.text("member_expire_point"));
    }

    /** J23: the member card button opens the card with the member's name and a QR code. */
    @Test
    public void memberCardShowsNameAndQrCode() throws Exception {
        AppDriver app = login("0912345678", "pass1234");
        app.tap("bottom_tab_bar_member");
        app.tap("Member card");
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("Lin Mei", ((TextView) card.findViewById(R.id.name)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.qrcode)).getDrawable());
        card.findViewById(R.id.btn_close).performClick();
        assertFalse(card.isShowing());
    }

    private static void changePassword(AppDriver app, String oldPassword, String newPassword) {
        field(app.current().getWindow().getDecorView(), "Your current password").setText(oldPassword);
        field(app.current().getWindow().getDecorView(), "6 to 12 letters or digits").setText(newPassword);
        field(app.current().getWindow().getDecorView(), "The new password again").setText(newPassword);
        app.tap("Update");
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** J28: a wrong old password is refused; the new one then logs in. */
    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        AppDriver app = login("0922333444", "pass5678");
        app.current().startActivity(new Intent(app.current(), CustomMemberProfileUpdatingPasswordActivity.class));
        app.settle();
        changePassword(app, "wrong1", "newpass1");
        assertTrue(dialogMessage().startsWith("The old password is incorrect."));
        changePassword(app, "pass5678", "newpass1");
        assertTrue(dialogMessage().startsWith("Your password has been changed."));
        MemberReflectHelper.getInstance().logout(app.current());
        AppDriver again = login("0922333444", "newpass1");
        assertEquals("M0000002", MemberPrefs.getMemberNo(again.current()));
        // The stand-in's state lasts for the test run: the seeded password is put back.
        again.current().startActivity(new Intent(again.current(), CustomMemberProfileUpdatingPasswordActivity.class));
        again.settle();
        changePassword(again, "newpass1", "pass5678");
    }
}
