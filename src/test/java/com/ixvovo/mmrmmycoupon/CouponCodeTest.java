/*
 * Logs a member in, opens my coupons through LoginChecker with the router path, opens a coupon and
 * taps Use. It then finds the code content in the view tree of CustomCouponCodeActivity. codeOf
 * walks the decor view depth first and returns the first leaf whose content description starts
 * with "{", the JSON payload the code image describes itself with.
 */
package com.ixvovo.mmrmmycoupon;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.view.mycoupon.CustomCouponCodeActivity;
import com.ixvovo.mmrmbase.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My coupons, a coupon, "Use": the QR code carries the member's card and the coupon's code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CouponCodeTest {

    @Test
    public void showCouponCode() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        MemberPrefs.setMemberNo(app.current(), "M0000001");
        MyApplication.loginWithExternalMember("M0000001", null);
        app.settle();
        // Goes through LoginChecker's gate with the my-coupon router path; the member is already
        // logged in, so my coupons opens.
        LoginChecker.loginCheck(app.current(), app.current().getString(R.string.router_mycoupon_mycoupon));
        app.settle();
        app.tap("Coffee coupon");
        assertTrue(app.current() instanceof MyCouponDetailActivity);
        assertTrue(app.screen().contains("Usable 2026/01/01 - 2027/12/31"));

        app.tap("Use");
        assertTrue(app.current() instanceof CustomCouponCodeActivity);
        String qr = codeOf(app.current().getWindow().getDecorView());
        // Both JSON fields are checked by substring, so field order and any other fields in the
        // payload do not matter.
        assertTrue(qr, qr.contains("\"coupon_no\":\"CP9001\"") && qr.contains("\"mobile\":\"0912345678\""));
    }

    /** The content drawn as a code (a BarcodeView's image describes itself with it). */
    private static String codeOf(View view) {
        // Only leaf views are tested; a ViewGroup's own description is ignored and its children
        // are searched in order.
        if (!(view instanceof ViewGroup) && view.getContentDescription() != null && view.getContentDescription().toString().startsWith("{")) {
            return view.getContentDescription().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String code = codeOf(((ViewGroup) view).getChildAt(i));
                if (code != null) {
                    return code;
                }
            }
        }
        // null means no leaf in this subtree had a description starting with "{".
        return null;
    }
}
