/*
 * Covers two redeem paths for coupon activities. The first follows the screens from a home coupon
 * item through detail and redeem result to the new coupon in my coupons. The second calls
 * CouponActivityRedeemHelper directly to check the point condition. loggedIn and logIn store a
 * member number in MemberPrefs and log in through MyApplication before settling. redeem confirms
 * the helper's dialog and captures the success response in a one-slot array. memberPoint reads the
 * balance straight from the backend data so a deduction can be compared before and after.
 */
package com.ixvovo.mmrmcouponactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityRedeemHelper;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityResponse;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityData;
import com.ixvovo.mmrmmycoupon.MyCouponDetailActivity;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A coupon activity from the home screen, redeemed; the point rule of a redeem. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CouponActivityRedeemTest {

    private AppDriver loggedIn(String memberNo) throws Exception {
        // The app is launched and settled first because logIn needs app.current() as the context
        // for MemberPrefs.
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        logIn(app, memberNo);
        return app;
    }

    private void logIn(AppDriver app, String memberNo) {
        // The member number is stored before the login call, and the settle() that follows lets
        // the login's requests finish before any screen is used.
        MemberPrefs.setMemberNo(app.current(), memberNo);
        MyApplication.loginWithExternalMember(memberNo, null);
        app.settle();
    }

    /** Home coupon item, its detail, redeem, the result, then the new coupon. */
    @Test
    public void redeemFreeActivityFromHome() throws Exception {
        AppDriver app = loggedIn("M0000001");
        app.tap("Free coffee with fuel");
        assertTrue(app.current() instanceof CouponActivityDetailActivity);
        String detail = app.screen();
        assertTrue(detail, detail.contains("Coffee coupon"));
        assertTrue(detail, detail.contains("Usable at 3 stores, 1 issued"));
        assertTrue(detail, detail.contains("Get it free"));

        // Taps by view id rather than by label; a free activity goes straight to the redeem result
        // screen.
        app.tap("activity_redeem");
        assertTrue(app.current() instanceof CouponRedeemResultActivity);
        assertTrue(app.screen().contains("Redeemed"));

        app.tap("redeem_result_title_use");
        assertTrue(app.current() instanceof MyCouponDetailActivity);
        assertTrue(app.screen().contains("Coffee coupon"));
        assertEquals("Use", app.text("btn_use"));
    }

    /** A point redeem is refused when the member has too few points, and takes them off when there are enough. */
    @Test
    public void pointRedeemNeedsEnoughPoints() throws Exception {
        // Builds activity 103 from JSON with one point condition of 50 on point id 1, so no fetch
        // of the activity is needed. That 50 is what the confirm dialog check and the balance
        // check rely on.
        CouponActivityData activity = new CouponActivityData(103, new Gson().fromJson(
                "{\"coupon_activity_id\":103,\"redeem_type\":\"point\",\"point_condition\":[{\"point_id\":1,\"amount\":50}]}",
                CouponActivityInformationBean.class));
        // A one-element array so the anonymous listener in redeem can write the response; it stays
        // null when the redeem is refused.
        RedeemCouponActivityResponse[] redeemed = new RedeemCouponActivityResponse[1];

        AppDriver app = loggedIn("M0000002");
        redeem(app, activity, redeemed);
        // This member has too few points, so onRedeemSuccess never runs and the newest dialog
        // carries the refusal message instead.
        assertEquals(null, redeemed[0]);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("not enough points", message.getText().toString());

        // Switches member on the same driver. The balance is read after login and just before the
        // redeem, so only the redeem's own deduction counts: for example 120 before must read 70
        // after.
        logIn(app, "M0000001");
        int before = memberPoint("M0000001");
        redeem(app, activity, redeemed);
        assertEquals(1, redeemed[0].getData().getMy_coupon_ids().size());
        assertEquals(before - 50, memberPoint("M0000001"));
    }

    private void redeem(AppDriver app, CouponActivityData activity, RedeemCouponActivityResponse[] redeemed) {
        // A new helper is built on each call, so a listener from an earlier call can never receive
        // this response.
        CouponActivityRedeemHelper helper = new CouponActivityRedeemHelper(app.current());
        helper.setRedeemListener(new CouponActivityRedeemHelper.CouponActivityRedeemListener() {
            @Override
            public void onRedeemSuccess(RedeemCouponActivityResponse response) {
                redeemed[0] = response;
            }
        });
        helper.redeemCouponActivity(activity);
        // The helper first shows a confirmation dialog whose message must mention the 50-point
        // cost. Pressing its positive button sends the redeem, and settle() waits for the answer
        // before the caller asserts.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("50"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    private static int memberPoint(String memberNo) throws Exception {
        // Scans the members array of the backend data for a matching C_NO and returns its POINT.
        // -1 means the member number was not found.
        for (com.google.gson.JsonElement m : BackendStandIn.start().data().getAsJsonArray("members")) {
            if (memberNo.equals(m.getAsJsonObject().get("C_NO").getAsString())) {
                return m.getAsJsonObject().get("POINT").getAsInt();
            }
        }
        return -1;
    }
}
