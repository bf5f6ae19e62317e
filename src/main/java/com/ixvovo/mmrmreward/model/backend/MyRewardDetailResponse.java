/*
 * Reply for one reward; unlike the list reply, getData can return null.
 */
package com.ixvovo.mmrmreward.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** One of the member's rewards. */
public class MyRewardDetailResponse extends BaseResponse {

    private MyRewardDetailBean data;

    public MyRewardDetailBean getData() {
        return data;
    }
}
