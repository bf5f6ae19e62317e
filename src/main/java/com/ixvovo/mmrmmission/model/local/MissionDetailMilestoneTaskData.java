/*
 * Holds one task of the milestone in progress for the detail screen, with plain getters and
 * setters. taskProgress and taskComplete are separate ints that are never clamped here. A ratio
 * such as 3 of 5 gives 60%, and nothing here guards against taskComplete being 0.
 */
package com.ixvovo.mmrmmission.model.local;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

/** A task of the milestone in progress: the member's progress out of taskComplete. */
public class MissionDetailMilestoneTaskData {

    private int taskId;
    private String taskTitle;
    private String taskDescription;
    private int taskComplete;
    private int taskProgress;
    /**
     * Stays null until set; the getter returns it as stored.
     */
    private FeatureImage taskFeatureImage;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public int getTaskComplete() {
        return taskComplete;
    }

    public void setTaskComplete(int taskComplete) {
        this.taskComplete = taskComplete;
    }

    public int getTaskProgress() {
        return taskProgress;
    }

    public void setTaskProgress(int taskProgress) {
        this.taskProgress = taskProgress;
    }

    public FeatureImage getTaskFeatureImage() {
        return taskFeatureImage;
    }

    public void setTaskFeatureImage(FeatureImage taskFeatureImage) {
        this.taskFeatureImage = taskFeatureImage;
    }
}
