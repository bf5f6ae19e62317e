/*
 * data is returned as parsed and is null when the reply carries none.
 */
package com.ixvovo.mmrmnetwork.model.mycoupon;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** One of the member's coupons. */
public class MyCouponDetailResponse extends BaseResponse {

    private MyCouponDetailBean data;

    public MyCouponDetailBean getData() {
        return data;
    }
}
