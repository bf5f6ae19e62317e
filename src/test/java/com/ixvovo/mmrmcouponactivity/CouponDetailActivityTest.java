/*
 * Logs a member in, walks from home through "More activities" to an activity detail, then taps the
 * activity's coupon to reach CouponDetailActivity. Each field's text is then compared exactly by
 * view id. Login comes before navigation so the detail screens load with the member's state.
 */
package com.ixvovo.mmrmcouponactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A coupon of a coupon activity opens its detail: title, duration, its stores and brand. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CouponDetailActivityTest {

    @Test
    public void openCouponOfActivity() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        MemberPrefs.setMemberNo(app.current(), "M0000001");
        MyApplication.loginWithExternalMember("M0000001", null);
        app.settle();
        app.tap("More activities");
        app.tap("Free coffee with fuel");
        assertTrue(app.current() instanceof CouponActivityDetailActivity);

        // Tapping the coupon's title inside the activity detail is what opens the coupon's own
        // detail screen.
        app.tap("Coffee coupon");
        assertTrue(app.current() instanceof CouponDetailActivity);
        assertEquals("Coffee coupon", app.text("coupon_title"));
        // These are exact equality checks, so any change to the duration format, separator or
        // store wording fails here.
        assertEquals("Usable: 2026/01/01 - 2027/12/31", app.text("coupon_duration"));
        assertEquals("Usable at 3 stores, 1 issued", app.text("coupon_stores"));
        assertEquals("Highway Rest Stop", app.text("coupon_brands"));
    }
}
