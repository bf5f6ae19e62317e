/*
 * Request body holding one Params object with the coupon id. Params is filled first and then
 * handed in whole.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

/** Asks for the stores one coupon can be used at. */
public class CouponAvailableStoreBody {

    private final Params params;

    public CouponAvailableStoreBody(Params params) {
        this.params = params;
    }

    public static class Params {
        /**
         * Stays 0 unless setCoupon_id is called.
         */
        private int coupon_id;

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }
    }
}
