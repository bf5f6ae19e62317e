/*
 * Opens the login form from the member tab and taps its help button. It checks that the web page
 * activity opens with the member help URL and shows that page's text.
 */
package com.ixvovo.hty.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.InfoWebActivity;
import com.ixvovo.hty.view.member.CustomMemberLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login screen's help button opens the member help page (config member_url). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LoginHelpTest {

    @Test
    public void helpOpensTheMemberPage() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        app.tap("Log in");
        assertTrue(app.current() instanceof CustomMemberLoginActivity);
        app.tap("Help");
        assertTrue(app.current() instanceof InfoWebActivity);
        // The page address travels to the web activity as the intent extra named url.
        assertEquals("http://127.0.0.1:18080/web/member", app.current().getIntent().getStringExtra("url"));
        // The screen dump is passed as the failure message, so a failing run shows what was
        // actually rendered.
        assertTrue(app.screen(), app.screen().contains("Member Help"));
    }
}
