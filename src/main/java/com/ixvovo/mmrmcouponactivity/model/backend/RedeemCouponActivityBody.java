/*
 * Pairs the redeem params with the member's access token, which sits beside params rather than
 * inside it; CouponActivityRedeemHelper builds it.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

/** Redeems a coupon activity for the member; redeem_code only for a redeem code activity. */
public class RedeemCouponActivityBody {

    private final Params params;
    private final String access_token;

    public RedeemCouponActivityBody(Params params, String access_token) {
        this.params = params;
        this.access_token = access_token;
    }

    public static class Params {
        private int coupon_activity_id;
        /**
         * Stays null for free and point activities, because the redeem helper passes a code only
         * from its code dialog.
         */
        private String redeem_code;

        public void setCoupon_activity_id(int coupon_activity_id) {
            this.coupon_activity_id = coupon_activity_id;
        }

        public void setRedeem_code(String redeem_code) {
            this.redeem_code = redeem_code;
        }
    }
}
