/*
 * Wraps the found ids. getData itself may return null, but the ids getter inside never does: a
 * missing list becomes a fresh empty one.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** The ids of the coupon activities found. */
public class SearchCouponActivityResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Integer> coupon_activity_ids;

        public List<Integer> getCoupon_activity_ids() {
            return coupon_activity_ids == null ? new ArrayList<>() : coupon_activity_ids;
        }
    }
}
