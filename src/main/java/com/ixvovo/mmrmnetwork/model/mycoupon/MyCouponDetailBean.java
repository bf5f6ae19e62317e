/*
 * Read-only bean filled from JSON; ids read 0 and strings null when omitted.
 */
package com.ixvovo.mmrmnetwork.model.mycoupon;

/** One coupon the member holds: its own id, the coupon it is of, its code, state and duration. */
public class MyCouponDetailBean {

    private int my_coupon_id;
    private int coupon_id;
    private String coupon_no;
    /**
     * A raw string, not checked against any fixed set of values here.
     */
    private String status;
    private String duration;

    public int getMy_coupon_id() {
        return my_coupon_id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_no() {
        return coupon_no;
    }

    public String getStatus() {
        return status;
    }

    public String getDuration() {
        return duration;
    }
}
