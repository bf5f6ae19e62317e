/*
 * Reply model whose nested getters mostly default: point and level summaries become empty beans
 * when omitted, so callers can chain through them.
 */
package com.ixvovo.mmrmnetwork.model.member;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** A member's summary: valid coupons, points and level. */
public class MemberSummaryResponse extends BaseResponse {

    private Data data;

    /**
     * Null when the reply has no data, so check it before calling its getters.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        private CouponSummary coupon_summary;
        private PointSummaryBean point_summary;
        private LevelSummaryBean level_summary;

        public PointSummaryBean getPoint_summary() {
            return point_summary == null ? new PointSummaryBean() : point_summary;
        }

        public LevelSummaryBean getLevel_summary() {
            return level_summary == null ? new LevelSummaryBean() : level_summary;
        }

        /**
         * No default here, unlike the other two: returns null when the reply omits it.
         */
        public CouponSummary getCoupon_summary() {
            return coupon_summary;
        }
    }

    public static class CouponSummary {
        /**
         * Reads 0 when omitted.
         */
        private int valid_coupon_amount;

        public int getValid_coupon_amount() {
            return valid_coupon_amount;
        }
    }
}
