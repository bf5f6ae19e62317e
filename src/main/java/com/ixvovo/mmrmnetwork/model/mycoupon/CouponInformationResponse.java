/*
 * data never returns null: a missing list becomes a new empty list, so callers can loop over it
 * directly.
 */
package com.ixvovo.mmrmnetwork.model.mycoupon;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** The information of each asked coupon that exists. */
public class CouponInformationResponse extends BaseResponse {

    private List<CouponInformationBean> data;

    public List<CouponInformationBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}
