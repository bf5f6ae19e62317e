/*
 * Holds one milestone's entry in the detail screen's overview, with plain getters and setters. It
 * reuses the backend's TaskProgressBean list, so per-task counts stay strings behind their Numeric
 * getters. previousTitle is stored beside milestoneTitle, and nothing links the two.
 */
package com.ixvovo.mmrmmission.model.local;

import com.ixvovo.mmrmmission.model.backend.MyMissionMilestoneBean;

import java.util.List;

/** One milestone in the overview: finished, in progress or ahead. */
public class MissionDetailMilestoneOverviewData {

    private int milestoneId;
    private String milestoneTitle;
    private String previousTitle;
    private int milestoneTaskProgressCount;
    /**
     * The backend's own TaskProgressBean objects can be stored here; this class shares the list
     * reference and does not copy it.
     */
    private List<MyMissionMilestoneBean.TaskProgressBean> milestoneTaskProgress;
    private int milestoneTaskCompleteAmount;
    /**
     * Free text; nothing here limits it to the finished, in progress and ahead states the class
     * describes.
     */
    private String status;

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

    public String getPreviousTitle() {
        return previousTitle;
    }

    public void setPreviousTitle(String previousTitle) {
        this.previousTitle = previousTitle;
    }

    public int getMilestoneTaskProgressCount() {
        return milestoneTaskProgressCount;
    }

    public void setMilestoneTaskProgressCount(int milestoneTaskProgressCount) {
        this.milestoneTaskProgressCount = milestoneTaskProgressCount;
    }

    public List<MyMissionMilestoneBean.TaskProgressBean> getMilestoneTaskProgress() {
        return milestoneTaskProgress;
    }

    public void setMilestoneTaskProgress(List<MyMissionMilestoneBean.TaskProgressBean> milestoneTaskProgress) {
        this.milestoneTaskProgress = milestoneTaskProgress;
    }

    public int getMilestoneTaskCompleteAmount() {
        return milestoneTaskCompleteAmount;
    }

    public void setMilestoneTaskCompleteAmount(int milestoneTaskCompleteAmount) {
        this.milestoneTaskCompleteAmount = milestoneTaskCompleteAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
