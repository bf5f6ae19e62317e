/*
 * Request body for redeeming a reward, named by my_reward_id; an unset id stays 0.
 */
package com.ixvovo.mmrmreward.model.backend;

/** Names one of the member's rewards. */
public class RewardRedeemBody {

    private final Params params;

    public RewardRedeemBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private int my_reward_id;

        public void setMy_reward_id(int my_reward_id) {
            this.my_reward_id = my_reward_id;
        }
    }
}
