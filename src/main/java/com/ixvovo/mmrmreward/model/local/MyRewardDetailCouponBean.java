/*
 * Reuses the coupon activity's ticket bean unchanged, so reward coupons show the same ticket.
 */
package com.ixvovo.mmrmreward.model.local;

import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityDetailCouponBean;

/** A coupon a reward gives, as its ticket shows it: the same ticket as a coupon activity's. */
public class MyRewardDetailCouponBean extends CouponActivityDetailCouponBean {

    /**
     * Only the coupon id is passed on to the parent bean.
     */
    public MyRewardDetailCouponBean(int couponId) {
        super(couponId);
    }
}
