/*
 * Request model for encrypt: the token sits beside params at the top level of the JSON, not inside
 * it.
 */
package com.ixvovo.mmrmnetwork.model.mycoupon;

/** Asks for one of the member's coupons, with the member's access token. */
public class MyCouponDetailBody {

    private final Params params;
    private final String access_token;

    public MyCouponDetailBody(Params params, String access_token) {
        this.params = params;
        this.access_token = access_token;
    }

    public static class Params {
        /**
         * Reads 0 if never set.
         */
        private int my_coupon_id;

        public void setMy_coupon_id(int my_coupon_id) {
            this.my_coupon_id = my_coupon_id;
        }
    }
}
