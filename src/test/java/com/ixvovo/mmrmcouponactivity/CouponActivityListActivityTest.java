/*
 * Drives the app from launch through the home screen's "More activities" entry to the coupon
 * activity list, then into one activity's detail. At each step it checks the screen class held by
 * AppDriver and the visible text.
 */
package com.ixvovo.mmrmcouponactivity;

import static org.junit.Assert.assertTrue;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "More activities" on the home screen lists every coupon activity; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CouponActivityListActivityTest {

    @Test
    public void browseActivities() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        // settle() lets the launch and home-screen loading finish, so the "More activities" label
        // exists before it is tapped.
        app.settle();
        app.tap("More activities");
        assertTrue(app.current() instanceof CouponActivityListActivity);
        String list = app.screen();
        // The list text is also the assertion message, so a failure prints everything that was on
        // screen; all three labels must be present at once.
        assertTrue(list, list.contains("Free coffee with fuel") && list.contains("Veg box with a code") && list.contains("Redeem code"));

        app.tap("Veg box with a code");
        assertTrue(app.current() instanceof CouponActivityDetailActivity);
        assertTrue(app.screen().contains("Redeem with a code"));
    }
}
