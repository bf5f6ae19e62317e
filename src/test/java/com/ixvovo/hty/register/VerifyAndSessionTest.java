/*
 * Three Robolectric tests check a member session. The password dialog opened by
 * MemberReflectHelper.startVerify must reject a wrong password and pass the right one to its
 * listener. The service term list must open a term without its agree button. An access token the
 * backend does not know must be cleared on the next launch. logIn signs in the seeded account
 * 0912345678 and returns the driver, and confirm fills and submits the newest dialog.
 */
package com.ixvovo.hty.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The term list; password check before a sensitive change; an unknown platform token logs out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class VerifyAndSessionTest {

    /**
     * Same depth-first hint search as in RegisterTest; it returns null when no EditText carries
     * the hint.
     */
    private static EditText field(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        // Putting the instanceof test in the loop condition ends the loop at once for plain views,
        // so the ViewGroup cast only runs on groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The fields are filled directly without settling in between; the second "Log in" tap submits
     * the form.
     */
    private static AppDriver logIn() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        app.tap("Log in");
        field(app.current().getWindow().getDecorView(), "Mobile number").setText("0912345678");
        field(app.current().getWindow().getDecorView(), "Password").setText("pass1234");
        app.tap("Log in");
        return app;
    }

    /**
     * Types into dialog_content of the latest dialog and clicks dialog_ok, then settles so the
     * listener callback has run before any assertion.
     */
    private static void confirm(AppDriver app, String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText(password);
        dialog.findViewById(R.id.dialog_ok).performClick();
        app.settle();
    }

    @Test
    public void thePasswordDialogRefusesAWrongPasswordAndHandsOnTheRightOne() throws Exception {
        AppDriver app = logIn();
        // Records listener callbacks in order: index 0 holds the first attempt and index 1 the
        // second.
        List<String> events = new ArrayList<>();
        // Each attempt registers a fresh listener because each startVerify call opens its own
        // dialog.
        MemberReflectHelper.getInstance().startVerify(app.current(), new BaseMemberReflectHelper.MemberVerifyListener() {
            public void onVerificationStart() { }
            public void onVerificationSuccess(String password) { events.add("ok " + password); }
            public void onVerificationFailure(boolean cancel, String errCode, String errMsg) { events.add("failed"); }
            public void onCancelClick() { events.add("cancel"); }
        });
        app.settle();
        // Requires that a dialog exists and cannot be cancelled. The null check comes first in the
        // OR, so shadowCancelable never sees a missing dialog.
        assertFalse(ShadowDialog.getLatestDialog() == null || shadowCancelable());
        confirm(app, "wrong");
        // A wrong password ends in a failure callback, not a cancel.
        assertEquals("failed", events.get(0));
        MemberReflectHelper.getInstance().startVerify(app.current(), new BaseMemberReflectHelper.MemberVerifyListener() {
            public void onVerificationStart() { }
            public void onVerificationSuccess(String password) { events.add("ok " + password); }
            public void onVerificationFailure(boolean cancel, String errCode, String errMsg) { events.add("failed"); }
            public void onCancelClick() { events.add("cancel"); }
        });
        app.settle();
        confirm(app, "pass1234");
        // On success the listener receives the password that was typed.
        assertEquals("ok pass1234", events.get(1));
    }

    /**
     * Reads the cancelable flag through Robolectric's shadow of the latest dialog.
     */
    private static boolean shadowCancelable() {
        return org.robolectric.Shadows.shadowOf(ShadowDialog.getLatestDialog()).isCancelable();
    }

    @Test
    public void theTermListOpensATerm() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        // Starts ServiceTermListActivity with an explicit Intent instead of navigating to it.
        app.current().startActivity(new android.content.Intent(app.current(), com.ixvovo.mmrmservice.ServiceTermListActivity.class));
        app.settle();
        app.tap("Terms of Service");
        assertEquals("Members earn points on purchases and may redeem them for rewards.", app.text("term_content"));
        // A term opened from the list hides its agree button.
        assertEquals(View.GONE, app.current().findViewById(R.id.term_b_agree).getVisibility());
    }

    @Test
    public void anUnknownPlatformTokenEndsTheSession() throws Exception {
        AppDriver app = logIn();
        assertTrue(MemberHelper.isLogin(app.current()));
        // Stores a token the backend does not know, so a fresh launch is expected to reset it to
        // the empty string.
        MemberHelper.setMemberAccessToken(app.current(), "expired-token");
        app = new AppDriver().launch(null);
        app.settle();
        assertEquals("", MemberHelper.getMemberAccessToken(app.current()));
    }
}
