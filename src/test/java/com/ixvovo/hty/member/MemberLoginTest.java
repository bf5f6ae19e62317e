/*
 * Exercises the member login form against seeded data. Each test opens the form from the member
 * tab through the portal, fills fields found by their hint, and taps Log in. It then checks either
 * the message of the latest dialog or the stored member number and access token. Refused logins
 * must leave no member number behind.
 */
package com.ixvovo.hty.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.member.CustomMemberLoginActivity;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmmember.MemberPortalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** From the member tab through the portal to the login form, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MemberLoginTest {

    /**
     * Both assertions pin the route (member tab, then portal, then login form), so a change in
     * that path fails here before any field is typed.
     */
    private AppDriver openLogin() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        assertTrue(app.current() instanceof MemberPortalActivity);
        app.tap("Log in");
        assertTrue(app.current() instanceof CustomMemberLoginActivity);
        return app;
    }

    private static void type(AppDriver app, String hint, String text) {
        // The text is set directly on the field rather than typed key by key. Settling afterwards
        // lets work posted by the change run before the next step.
        field(app.current().getWindow().getDecorView(), hint).setText(text);
        app.settle();
    }

    /**
     * Searches the view tree depth-first for an EditText whose hint equals the given text, so the
     * first match in child order wins. It returns null when no field matches, and type then fails
     * with a NullPointerException.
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

    private static String dialogMessage() {
        // Reads the standard message view of the most recently shown dialog. This fails if no
        // dialog has appeared.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void emptyAccountIsRefusedByTheForm() throws Exception {
        AppDriver app = openLogin();
        // Only the password is filled, so the form's own check refuses the empty account.
        type(app, "Password", "pass1234");
        app.tap("Log in");
        assertEquals("Please enter Account.", dialogMessage().trim());
        assertFalse(MemberPrefs.hasMemberNo(app.current()));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheMemberSystemsMessage() throws Exception {
        AppDriver app = openLogin();
        type(app, "Mobile number", "0912345678");
        type(app, "Password", "wrong");
        app.tap("Log in");
        // Only the start of the message is compared, so any text after it is free to change.
        assertTrue(dialogMessage().startsWith("The account or password is incorrect."));
        assertFalse(MemberPrefs.hasMemberNo(app.current()));
    }

    @Test
    public void seededMemberLogsIn() throws Exception {
        AppDriver app = openLogin();
        // 0912345678 with pass1234 is the seeded member, whose member number is M0000001.
        type(app, "Mobile number", "0912345678");
        type(app, "Password", "pass1234");
        app.tap("Log in");
        assertEquals("M0000001", MemberPrefs.getMemberNo(app.current()));
        assertFalse(MemberHelper.getMemberAccessToken(app.current()).isEmpty());
    }
}
