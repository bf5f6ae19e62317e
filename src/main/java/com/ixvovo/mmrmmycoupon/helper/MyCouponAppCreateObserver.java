/*
 * Hooks into application startup to set up the shared coupon module and keep it tied to the
 * signed-in member. onAppCreate initializes CouponModule with the app context, API configuration,
 * a configured string, the debug flag and a response-code handler, then registers a member-change
 * listener. On each change, the listener clears the coupon info provider's cache when a provider
 * is found, installs the new member's access token and then resets the CouponApi instance.
 */
package com.ixvovo.mmrmmycoupon.helper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmbase.provider.BaseMyCouponInfoProvider;
import com.ixvovo.mmrmmycoupon.StringRes;

import lib.shared.coupon.CouponModule;
import lib.shared.coupon.api.CouponApi;

public class MyCouponAppCreateObserver extends BaseAppCreateObserver {
    @Override
    public void onAppCreate() {
        CouponModule.init(
                AppConfigProvider.getInstance().getContext(),
                AppConfigProvider.getInstance().getApiConfig(),
                BaseMyApplication.getContext().getString(StringRes.network_reflect),
                BuildConfigManager.isDebug(),
                MMRMBase_API::defaultMMRMResponseCodeHandler);

        // Drop cached coupon data and reset the coupon API when the member changes
        AppConfigProvider.getInstance().addOnMemberChangeListener(mmrmMember -> {
            // The provider is looked up by a path read from string resources, and the result is
            // null-checked before use.
            BaseMyCouponInfoProvider couponInfoProvider = (BaseMyCouponInfoProvider) ARouter.getInstance().build(AppConfigProvider.getInstance().getContext().getString(StringRes.provider_mycoupon)).navigation();

            if (couponInfoProvider != null) {
                couponInfoProvider.clearCouponInfoCache();
            }

            CouponModule.setAccessToken(mmrmMember.getAccessToken());

            CouponApi.getInstance().resetInstance();
        });
    }
}
