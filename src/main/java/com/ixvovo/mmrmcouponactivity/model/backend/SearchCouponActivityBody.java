/*
 * Carries the search filters in one params object. Only the fields the caller sets are filled; the
 * others stay null, or zero for the offset.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import java.util.List;

/**
 * Searches coupon activities by brand and redeem type, from an offset; point activities by the
 * point and external point ids they ask for.
 */
public class SearchCouponActivityBody {

    private final Params params;

    public SearchCouponActivityBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private List<Integer> brand_ids;
        /**
         * Zero starts from the first result; CouponActivityInfoProvider only ever asks with zero.
         */
        private int offset;
        /**
         * Uses the same strings the redeem helper switches on, such as "point" and "redeem_code".
         */
        private List<String> redeem_types;
        /**
         * Relevant to point activities; left null when the caller filters only by brand.
         */
        private List<Integer> point_ids;
        private List<Integer> external_point_ids;

        public void setBrand_ids(List<Integer> brand_ids) {
            this.brand_ids = brand_ids;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setRedeem_types(List<String> redeem_types) {
            this.redeem_types = redeem_types;
        }

        public void setPoint_ids(List<Integer> point_ids) {
            this.point_ids = point_ids;
        }

        public void setExternal_point_ids(List<Integer> external_point_ids) {
            this.external_point_ids = external_point_ids;
        }
    }
}
