/*
 * data never returns null: a missing one becomes an empty bean with no stores and the all-brands
 * flag false.
 */
package com.ixvovo.mmrmnetwork.model.mycoupon;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** The stores the asked coupon can be used at. */
public class CouponAvailableStoreResponse extends BaseResponse {

    private CouponAvailableStoreBean data;

    public CouponAvailableStoreBean getData() {
        return data == null ? new CouponAvailableStoreBean() : data;
    }
}
