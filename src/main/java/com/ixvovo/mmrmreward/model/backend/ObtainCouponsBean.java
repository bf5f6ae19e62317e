/*
 * A coupon granted by a reward, as its id and title.
 */
package com.ixvovo.mmrmreward.model.backend;

/** A coupon a reward gives. */
public class ObtainCouponsBean {

    private int coupon_id;
    private String title;

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getTitle() {
        return title;
    }
}
