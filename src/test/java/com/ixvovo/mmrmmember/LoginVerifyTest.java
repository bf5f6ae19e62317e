/*
 * Starts a login that needs a code in the backend, routes to the login verify screen with the
 * mobile number and temporary token as extras, and types codes into it. openVerify keeps the
 * temporary token in a field because the tests read the expected code with
 * LoginVerify.codeOf(tempToken) after each send. assertLoggedInAs resolves the app's saved access
 * token back to a member through ThirdPartyLoginEndpoints. A pass therefore proves the backend
 * accepted the code, not merely that the screen closed.
 */
package com.ixvovo.mmrmmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.mmrmbase.helper.MemberHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendStandIn;
import backend.LoginVerify;
import backend.ThirdPartyLoginEndpoints;

/** A login that waits for an SMS code, confirmed on the login verify screen (member_router_member_login_verify). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LoginVerifyTest {

    /**
     * Set by openVerify; JUnit builds a new test instance per test method, so each test holds its
     * own token.
     */
    private String tempToken;

    /** Opens the screen as the member login does when the login needs a code. */
    private AppDriver openVerify() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        // The backend login returns the temporary token the verify screen needs; these credentials
        // belong to the member later checked by assertLoggedInAs.
        tempToken = LoginVerify.startLogin(BackendStandIn.start(), "0912345678", "pass1234");
        ARouter.getInstance().build(app.current().getString(R.string.member_router_member_login_verify))
                .withString("login_verify_mobile", "0912345678")
                .withString("login_verify_temp_access_token", tempToken)
                .navigation(app.current());
        app.settle();
        assertTrue(app.current() instanceof LoginVerifyActivity);
        return app;
    }

    private static String dialogMessage() {
        // Reads the message view of the newest dialog, so it only works after some dialog has been
        // shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void assertLoggedInAs(AppDriver app, String memberNo) throws Exception {
        String token = MemberHelper.getMemberAccessToken(app.current());
        assertEquals(memberNo, ThirdPartyLoginEndpoints.memberByToken(BackendStandIn.start(), token).get("C_NO").getAsString());
    }

    @Test
    public void smsCodeConfirmsTheLogin() throws Exception {
        AppDriver app = openVerify();
        assertTrue(app.screen(), app.screen().contains("The code was sent to 0912345678."));
        // The code is read from the backend for this token, so the test never depends on an SMS
        // arriving.
        app.type("Code from the SMS", LoginVerify.codeOf(tempToken));
        app.tap("Verify");
        assertLoggedInAs(app, "M0000001");
    }

    /** An empty or wrong code is refused; a resent code replaces the old one. */
    @Test
    public void wrongAndResentCodes() throws Exception {
        AppDriver app = openVerify();
        app.tap("Verify");
        // This message is compared after trim(), while the later messages are compared exactly.
        assertEquals("Please enter Verification code.", dialogMessage().trim());

        String first = LoginVerify.codeOf(tempToken);
        // Picks a code that always differs from the real one: 000000, or 111111 when the real code
        // happens to be 000000.
        app.type("Code from the SMS", first.equals("000000") ? "111111" : "000000");
        app.tap("Verify");
        assertEquals("The verification code is incorrect.", dialogMessage());
        // A refused code must leave no access token saved.
        assertEquals("", MemberHelper.getMemberAccessToken(app.current()));

        // Advances the main looper's clock by 121 seconds before asking for a resend, so any timed
        // wait on the screen's resend has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        app.tap("Resend code");
        assertEquals("A new verification code has been sent to 0912345678.", dialogMessage());
        // The resend replaces the code held for the token in the backend, so the first code is no
        // longer the expected one.
        assertNotEquals(first, LoginVerify.codeOf(tempToken));
        app.type("Code from the SMS", LoginVerify.codeOf(tempToken));
        app.tap("Verify");
        assertLoggedInAs(app, "M0000001");
    }
}
