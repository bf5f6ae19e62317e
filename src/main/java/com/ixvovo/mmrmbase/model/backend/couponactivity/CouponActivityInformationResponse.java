/*
 * Wraps the list of coupon activity beans in a response.
 */
package com.ixvovo.mmrmbase.model.backend.couponactivity;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.List;

/** The information of each asked coupon activity that exists, in the asked order. */
public class CouponActivityInformationResponse extends BaseResponse {

    private List<CouponActivityInformationBean> data;

    public List<CouponActivityInformationBean> getData() {
        // Returns the field as is, so it may be null, unlike the other response classes here,
        // which substitute an empty list.
        return data;
    }
}
