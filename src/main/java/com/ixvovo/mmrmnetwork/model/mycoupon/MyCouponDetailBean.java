package com.ixvovo.mmrmnetwork.model.mycoupon;

/** One coupon the member holds: its own id and the coupon it is of. */
public class MyCouponDetailBean {

    private int my_coupon_id;
    private int coupon_id;

    public int getMy_coupon_id() {
        return my_coupon_id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }
}
