/*
 * Wraps the reply of mission/my_reward_redeem_status. Each DataBean carries an id and the redeem
 * status of its rewards, keyed by reward id. Statuses stay raw strings, and every list getter
 * returns a new empty list when its field is absent.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MyRewardRedeemStatusResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean {
        private int id;
        private List<RedeemStatusBean> my_reward_redeem_status;

        public int getId() {
            return id;
        }

        public List<RedeemStatusBean> getMy_reward_redeem_status() {
            return my_reward_redeem_status == null ? new ArrayList<>() : my_reward_redeem_status;
        }
    }

    public static class RedeemStatusBean {
        private int reward_id;
        private String reward_redeem_status;

        public int getReward_id() {
            return reward_id;
        }

        public String getReward_redeem_status() {
            return reward_redeem_status;
        }
    }
}
