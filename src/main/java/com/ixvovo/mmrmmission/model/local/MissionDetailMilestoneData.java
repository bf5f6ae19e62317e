/*
 * Holds the milestone in progress for the detail screen, with plain getters and setters and no
 * checks. milestoneTaskProgressCount and milestoneTaskCompleteAmount are stored separately, and
 * nothing here keeps one within the other. milestoneTasks is stored and returned as the same list
 * reference, so an unset list reads back as null.
 */
package com.ixvovo.mmrmmission.model.local;

import java.util.List;

/** The milestone in progress: its tasks and how many are done. */
public class MissionDetailMilestoneData {

    private int milestoneId;
    private String milestoneTitle;
    private String milestoneDescription;
    private int milestoneTaskProgressCount;
    private int milestoneTaskCompleteAmount;
    /**
     * One entry per task, each holding its own progress and target as
     * MissionDetailMilestoneTaskData.
     */
    private List<MissionDetailMilestoneTaskData> milestoneTasks;

    public int getMilestoneId() {
        return milestoneId;
    }

    public void setMilestoneId(int milestoneId) {
        this.milestoneId = milestoneId;
    }

    public String getMilestoneTitle() {
        return milestoneTitle;
    }

    public void setMilestoneTitle(String milestoneTitle) {
        this.milestoneTitle = milestoneTitle;
    }

    public String getMilestoneDescription() {
        return milestoneDescription;
    }

    public void setMilestoneDescription(String milestoneDescription) {
        this.milestoneDescription = milestoneDescription;
    }

    public int getMilestoneTaskProgressCount() {
        return milestoneTaskProgressCount;
    }

    public void setMilestoneTaskProgressCount(int milestoneTaskProgressCount) {
        this.milestoneTaskProgressCount = milestoneTaskProgressCount;
    }

    public int getMilestoneTaskCompleteAmount() {
        return milestoneTaskCompleteAmount;
    }

    public void setMilestoneTaskCompleteAmount(int milestoneTaskCompleteAmount) {
        this.milestoneTaskCompleteAmount = milestoneTaskCompleteAmount;
    }

    public List<MissionDetailMilestoneTaskData> getMilestoneTasks() {
        return milestoneTasks;
    }

    public void setMilestoneTasks(List<MissionDetailMilestoneTaskData> milestoneTasks) {
        this.milestoneTasks = milestoneTasks;
    }
}
