/*
 * One page of the reply, whose getData never returns null.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** One page of the member's coupons; next is the offset of the following page. */
public class MyCouponListResponse extends BaseResponse {

    private List<MyCouponListBean> data;
    private int next;

    public List<MyCouponListBean> getData() {
        // A missing list gives a new empty list on each call, so items added to it are not kept.
        // isEmpty is therefore true when the list is missing.
        return data == null ? new ArrayList<>() : data;
    }

    public int getNext() {
        return next;
    }

    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
