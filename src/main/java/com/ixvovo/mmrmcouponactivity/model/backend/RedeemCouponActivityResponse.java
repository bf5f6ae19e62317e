/*
 * Holds the redeem result; unlike the other responses here, getData returns null when data is
 * absent.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** What a redeem gave the member. */
public class RedeemCouponActivityResponse extends BaseResponse {

    private RedeemCouponActivityBean data;

    public RedeemCouponActivityBean getData() {
        return data;
    }
}
