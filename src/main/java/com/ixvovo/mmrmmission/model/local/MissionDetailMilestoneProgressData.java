/*
 * Holds one reward of the milestone in progress for the detail screen. Its fields mirror
 * MilestoneRewardBean's: threshold, stock flag and limit flag. It adds the member's complete flag
 * and redeem status, all set through plain setters with no checks.
 */
package com.ixvovo.mmrmmission.model.local;

/** A reward of the milestone in progress: reached at completeCount tasks. */
public class MissionDetailMilestoneProgressData {

    private int milestoneRewardId;
    /**
     * Raw string, like MilestoneRewardBean's complete_count; convert it before comparing with
     * counts, since "10" orders before "9" as text.
     */
    private String completeCount;
    private boolean rewardStock;
    private boolean hasRewardLimit;
    private boolean complete;
    private String redeemStatus;

    public int getMilestoneRewardId() {
        return milestoneRewardId;
    }

    public void setMilestoneRewardId(int milestoneRewardId) {
        this.milestoneRewardId = milestoneRewardId;
    }

    public String getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(String completeCount) {
        this.completeCount = completeCount;
    }

    public boolean isRewardStock() {
        return rewardStock;
    }

    public void setRewardStock(boolean rewardStock) {
        this.rewardStock = rewardStock;
    }

    public boolean isHasRewardLimit() {
        return hasRewardLimit;
    }

    public void setHasRewardLimit(boolean hasRewardLimit) {
        this.hasRewardLimit = hasRewardLimit;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getRedeemStatus() {
        return redeemStatus;
    }

    public void setRedeemStatus(String redeemStatus) {
        this.redeemStatus = redeemStatus;
    }
}
