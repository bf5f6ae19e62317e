package com.ixvovo.mmrmnetwork.model.member;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** A member's summary: here, how many valid coupons the member holds. */
public class MemberSummaryResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private CouponSummary coupon_summary;
        private PointSummary point_summary;

        public PointSummary getPoint_summary() {
            return point_summary == null ? new PointSummary() : point_summary;
        }

        public CouponSummary getCoupon_summary() {
            return coupon_summary;
        }
    }

    public static class PointSummary {
        private java.util.List<CurrentPointSummaryBean> current_point;

        public java.util.List<CurrentPointSummaryBean> getCurrent_point() {
            return current_point == null ? new java.util.ArrayList<>() : current_point;
        }
    }

    public static class CouponSummary {
        private int valid_coupon_amount;

        public int getValid_coupon_amount() {
            return valid_coupon_amount;
        }
    }
}
