/*
 * Holds one milestone reward from the backend. The completion threshold arrives as a string, and
 * getCompleteCountNumeric turns it into an int through NumberUtils.toInt. A missing reward_info is
 * replaced by a new empty MissionRewardInfoBean, so getReward_info never returns null.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmbase.model.backend.mission.MissionRewardInfoBean;

import lib.core.util.number.NumberUtils;

/** A milestone's reward: given at a number of completed tasks, maybe from a limited stock. */
public class MilestoneRewardBean {
    private int milestone_reward_id;
    /**
     * Kept as the raw string; compare thresholds through getCompleteCountNumeric, since "10"
     * orders before "9" as text.
     */
    private String complete_count;
    private boolean reward_stock;
    private boolean has_reward_limit;
    private MissionRewardInfoBean reward_info;

    public int getMilestone_reward_id() {
        return milestone_reward_id;
    }

    public String getComplete_count() {
        return complete_count;
    }

    public int getCompleteCountNumeric() {
        return NumberUtils.toInt(complete_count);
    }

    public boolean isReward_stock() {
        return reward_stock;
    }

    public boolean isHas_reward_limit() {
        return has_reward_limit;
    }

    public MissionRewardInfoBean getReward_info() {
        return reward_info == null ? new MissionRewardInfoBean() : reward_info;
    }
}
