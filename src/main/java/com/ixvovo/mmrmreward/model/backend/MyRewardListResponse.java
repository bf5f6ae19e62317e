/*
 * One page of rewards together with the offset where the next page starts.
 */
package com.ixvovo.mmrmreward.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** One page of the member's rewards; next is the offset of the following page. */
public class MyRewardListResponse extends BaseResponse {

    private List<MyRewardDetailBean> data;
    private int next;

    public List<MyRewardDetailBean> getData() {
        // Never returns null, so callers can loop over it and test isEmpty without a null check.
        return data == null ? new ArrayList<>() : data;
    }

    public int getNext() {
        return next;
    }
}
