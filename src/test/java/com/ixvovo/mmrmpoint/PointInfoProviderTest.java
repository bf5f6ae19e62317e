/*
 * Drives the app under Robolectric from launch to a member's coupon-activity list and on to one
 * point activity's detail. The member number is stored in the member prefs and the same number is
 * logged in as an external member. A tap on "More activities" then has to land on the list, whose
 * text must hold "Member points" and 1200. Activity 103's detail is opened through its ARouter
 * route, and its text must contain 50.
 */
package com.ixvovo.mmrmpoint;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.mmrmcouponactivity.CouponActivityDetailActivity;
import com.ixvovo.mmrmcouponactivity.CouponActivityListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The point provider: the coupon-activity list shows the member's points; a point activity's detail opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PointInfoProviderTest {

    @Test
    public void pointLineAndPointActivity() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        // The number stored here is the one logged in on the next line, so both steps name member
        // M0000001.
        MemberPrefs.setMemberNo(app.current(), "M0000001");
        MyApplication.loginWithExternalMember("M0000001", null);
        app.settle();
        app.tap("More activities");
        assertTrue(app.current() instanceof CouponActivityListActivity);
        String list = app.screen();
        // The screen text is the assertion message, so a failure shows what the list displayed.
        assertTrue(list, list.contains("Member points") && list.contains("1200"));

        // Navigates from the current activity, with the route path read from the app's string
        // resources and the activity id passed under the extra key the detail reads.
        ARouter.getInstance().build(app.current().getString(R.string.router_coupon_activity_detail))
                .withInt("coupon_activity_detail_activity_id", 103).navigation(app.current());
        app.settle();
        assertTrue(app.current() instanceof CouponActivityDetailActivity);
        System.out.println(app.screen());
        assertTrue(app.screen(), app.screen().contains("50"));
    }
}
