/*
 * Logs a member in, opens my coupons through LoginChecker, and checks which coupons each tab of
 * the category_tab TabLayout shows. The tab helper clicks the tab's view and settles, since
 * switching tabs loads that tab's list.
 */
package com.ixvovo.mmrmmycoupon;

import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.mmrmbase.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A logged-in member opens my coupons through the login gate; each tab holds its states. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MyCouponActivityTest {

    /** Selects a tab as a tap on it does (AppDriver.tap reaches no TabView: it has no click listener). */
    private static void tab(AppDriver app, int position) {
        ((TabLayout) app.find("category_tab")).getTabAt(position).view.performClick();
        // Lets the selected tab's list finish loading before the caller reads the screen.
        app.settle();
    }

    @Test
    public void tabsSortCouponsByState() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        MemberPrefs.setMemberNo(app.current(), "M0000001");
        MyApplication.loginWithExternalMember("M0000001", null);
        app.settle();
        // What the home info bar's coupon amount does (its logged-in view needs the member module).
        LoginChecker.loginCheck(app.current(), app.current().getString(R.string.router_mycoupon_mycoupon));
        app.settle();
        assertTrue(app.current() instanceof MyCouponActivity);
        // Tab 0, shown first, lists the usable coffee coupon with its stores and remaining count,
        // and never the expired veg box coupon.
        assertTrue(app.screen().contains("Coffee coupon"));
        assertTrue(app.screen().contains("Usable at 3 stores, 1 left"));
        assertTrue(!app.screen().contains("Veg box coupon"));

        // Tab 1 holds the expired coupon with its expiry time and none of the usable ones.
        tab(app, 1);
        assertTrue(app.screen().contains("Veg box coupon"));
        assertTrue(app.screen().contains("Expired 2025/06/30 23:59"));
        assertTrue(!app.screen().contains("Coffee coupon"));

        // Tab 2 lists the coffee coupon again as given to another mobile number, so one coupon can
        // appear under two tabs.
        tab(app, 2);
        assertTrue(app.screen().contains("Coffee coupon"));
        assertTrue(app.screen().contains("Given to 0922333444"));
    }
}
