/*
 * Read-only pair of a coupon id and an amount, each 0 when the data omits it.
 */
package com.ixvovo.mmrmbase.model.backend.mission;

/** A coupon given as a reward, and how many. */
public class MissionObtainCouponBean {

    private int coupon_id;
    private int amount;

    public int getCoupon_id() {
        return coupon_id;
    }

    public int getAmount() {
        return amount;
    }
}
