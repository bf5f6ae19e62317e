/*
 * One shared instance records the two my-coupon events. Both only write a debug log line through
 * Timber, with the event name and the tab.
 */
package com.ixvovo.mmrmmycoupon.helper;

import timber.log.Timber;

/**
 * Analytics events of the my-coupons screen, recorded the way screens record their screen names.
 */
public class MyCouponModuleEventHelper {

    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final MyCouponModuleEventHelper instance = new MyCouponModuleEventHelper();

    public static MyCouponModuleEventHelper getInstance() {
        return instance;
    }

    public void openMyCouponList(String tab) {
        Timber.d("event mycoupon_list %s", tab);
    }

    public void myCouponClickCouponActivity(String tab) {
        Timber.d("event mycoupon_click_couponactivity %s", tab);
    }
}
