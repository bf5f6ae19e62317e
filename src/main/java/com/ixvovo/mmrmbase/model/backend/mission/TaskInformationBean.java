/*
 * Describes one mission task as received. The two maximum amounts are converted from strings to
 * ints on read, and the mode, image and reward are given empty defaults when absent.
 */
package com.ixvovo.mmrmbase.model.backend.mission;

/** A mission task. */
public class TaskInformationBean {

    private int task_id;
    private String title;
    private String description;
    private String progress_mode;
    /**
     * Both maximums arrive as strings and are exposed only as ints, through the Numeric getters.
     */
    private String max_progress_amount;
    private String max_complete_amount;
    private com.ixvovo.mmrmnetwork.model.FeatureImage feature_image;
    private MissionRewardInfoBean reward_info;

    public int getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** "accumulatively" (progress counts toward an amount) or "once". */
    public String getProgress_mode() {
        return progress_mode == null ? "" : progress_mode;
    }

    public int getMaxProgressAmountNumeric() {
        // Converted on every call by NumberUtils.toInt; no converted value is cached.
        return lib.core.util.number.NumberUtils.toInt(max_progress_amount);
    }

    public int getMaxCompleteAmountNumeric() {
        return lib.core.util.number.NumberUtils.toInt(max_complete_amount);
    }

    public com.ixvovo.mmrmnetwork.model.FeatureImage getFeature_image() {
        return feature_image == null ? new com.ixvovo.mmrmnetwork.model.FeatureImage() : feature_image;
    }

    public MissionRewardInfoBean getReward_info() {
        // A new MissionRewardInfoBean has empty lists, so a task without reward_info reads as
        // giving nothing.
        return reward_info == null ? new MissionRewardInfoBean() : reward_info;
    }
}
