/*
 * Request body for a batch coupon lookup. Params carries the list of coupon ids and the full_info
 * flag, and the body keeps whatever Params it was given.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

import java.util.List;

/** Asks for coupons' information by id; full_info adds their content. */
public class CouponInformationBody {

    private final Params params;

    public CouponInformationBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private List<Integer> coupon_ids;
        /**
         * Stays false unless setFull_info is called, which asks for the brief form.
         */
        private boolean full_info;

        public void setCoupon_ids(List<Integer> coupon_ids) {
            this.coupon_ids = coupon_ids;
        }

        public void setFull_info(boolean full_info) {
            this.full_info = full_info;
        }
    }
}
