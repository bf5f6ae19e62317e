/*
 * Signs a member in from the portal's Facebook button, with the Facebook user chosen by id. Both
 * tests share openPortal, which leaves the app at whatever the Facebook tap opened. Each test then
 * checks the result through the stored member access token and the activity in front.
 */
package com.ixvovo.hty.member;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.member.CustomRegisterRequiredActivity;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmmember.MemberPortalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Facebook button of the member portal signs the member in through Facebook. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FacebookLoginTest {

    /**
     * Opens the member tab, checks that the portal is in front, and taps the Facebook button.
     * Callers then feed a Facebook id through the driver.
     */
    private static AppDriver openPortal() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        assertTrue(app.current() instanceof MemberPortalActivity);
        app.tap("Log in with Facebook");
        return app;
    }

    @Test
    public void boundFacebookUserIsLoggedIn() throws Exception {
        AppDriver app = openPortal();
        // The test expects id 10001 to be bound to a member, so logging in stores a non-empty
        // access token.
        app.facebook("10001");
        assertFalse(MemberHelper.getMemberAccessToken(app.current()).isEmpty());
    }

    @Test
    public void unboundFacebookUserIsSentToRegistration() throws Exception {
        AppDriver app = openPortal();
        // Id 20002 is expected to be unbound: the app moves on to the required registration step
        // and no access token is stored.
        app.facebook("20002");
        assertTrue(app.current() instanceof CustomRegisterRequiredActivity);
        assertTrue(MemberHelper.getMemberAccessToken(app.current()).isEmpty());
    }
}
