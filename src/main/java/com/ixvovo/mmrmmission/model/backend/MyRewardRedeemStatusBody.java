/*
 * Builds the request for mission/my_reward_redeem_status: a type string, the ids to check and the
 * member's access token, read once at construction. MissionAPI receives the whole object and
 * encrypts it before sending.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;

import java.util.List;

/** Asks whether the member has redeemed the rewards of the given milestones (type "milestone"). */
public class MyRewardRedeemStatusBody {

    private final Params params;
    private final String access_token;

    public MyRewardRedeemStatusBody(Params params) {
        this.params = params;
        this.access_token = MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
        private final String type;
        private final List<Integer> ids;

        public Params(String type, List<Integer> ids) {
            this.type = type;
            this.ids = ids;
        }
    }
}
