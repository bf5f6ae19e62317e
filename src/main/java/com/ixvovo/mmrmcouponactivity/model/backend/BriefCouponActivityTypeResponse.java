/*
 * Wraps the list of brief redeem type entries in the shared response base.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** The redeem types of the coupon activities on offer. */
public class BriefCouponActivityTypeResponse extends BaseResponse {

    private List<BriefCouponActivityTypeBean> data;

    /**
     * Returns a fresh empty list when data is absent, so callers can loop without a null check;
     * adding to that list changes nothing stored.
     */
    public List<BriefCouponActivityTypeBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}
