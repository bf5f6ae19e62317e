/*
 * Logs a member in and routes ARouter to R.string.provider_mycoupon for the coupon info provider.
 * It issues two requests before settling once: a batch lookup of coupon ids 1 and 3, and a detail
 * lookup of the member's coupon 9001. Both callbacks write into local holders, so the single
 * settle() must run before any assertion reads them.
 */
package com.ixvovo.mmrmmycoupon;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.mmrmbase.provider.BaseMyCouponInfoProvider;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lib.core.network.callback.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Coupon information and a logged-in member's coupon, through the routed provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MyCouponInfoProviderTest {

    @Test
    public void looksUpCouponsAndMyCouponDetail() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        MemberPrefs.setMemberNo(app.current(), "M0000001");
        MyApplication.loginWithExternalMember("M0000001", null);
        app.settle();
        BaseMyCouponInfoProvider provider = (BaseMyCouponInfoProvider) ARouter.getInstance()
                .build(app.current().getString(R.string.provider_mycoupon)).navigation();

        Map<Integer, CouponInformationBean> coupons = new HashMap<>();
        // The success callback merges the returned id-to-bean map into coupons; on failure the map
        // stays empty and the later get calls return null.
        provider.getCouponInformation(Arrays.asList(1, 3), false, coupons::putAll);
        int[] myCoupon = new int[1];
        // Only onRequestSuccess records anything, while done and failure do nothing, so a failed
        // request leaves myCoupon[0] at 0.
        provider.getMyCouponDetail(9001, new RequestCallback<MyCouponDetailResponse>() {
            @Override
            public void onRequestSuccess(MyCouponDetailResponse response) {
                myCoupon[0] = response.getData().getCoupon_id();
            }

            @Override
            public void onRequestDone(String requestId) {
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
            }
        });
        app.settle();

        assertEquals("Coffee coupon", coupons.get(1).getTitle());
        assertEquals("Snack box coupon", coupons.get(3).getTitle());
        // The member's coupon 9001 belongs to coupon 1, the coffee coupon looked up above.
        assertEquals(1, myCoupon[0]);
    }
}
