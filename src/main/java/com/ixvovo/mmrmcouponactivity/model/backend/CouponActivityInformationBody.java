/*
 * Carries one params object for the information request; CouponActivityAPI passes the body through
 * encrypt before posting it.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import java.util.List;

/** Asks for the information of coupon activities by id; full_info adds their content. */
public class CouponActivityInformationBody {

    private final Params params;

    public CouponActivityInformationBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private List<Integer> coupon_activity_ids;
        /**
         * Left unset it is false; CouponActivityInfoProvider sets it to false, so it gets the
         * information without the content.
         */
        private boolean full_info;

        public void setCoupon_activity_ids(List<Integer> coupon_activity_ids) {
            this.coupon_activity_ids = coupon_activity_ids;
        }

        public void setFull_info(boolean full_info) {
            this.full_info = full_info;
        }
    }
}
