/*
 * Reply to a redeem; getData can return null when the reply has no data.
 */
package com.ixvovo.mmrmreward.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** What redeeming a reward gave. */
public class RewardRedeemResponse extends BaseResponse {

    private RewardRedeemResultBean data;

    public RewardRedeemResultBean getData() {
        return data;
    }
}
