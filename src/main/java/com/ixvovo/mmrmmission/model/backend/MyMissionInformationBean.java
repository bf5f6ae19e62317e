/*
 * Holds the member's progress in one mission, as listed by MyMissionInformationResponse from
 * mission/my_mission_information. current_milestone_id marks the milestone in progress, and
 * getCurrentMyMilestone finds it among milestones. The remaining ints give task amounts and counts
 * for the whole mission.
 */
package com.ixvovo.mmrmmission.model.backend;

import java.util.ArrayList;
import java.util.List;

/** The member's progress in one mission, milestone by milestone. */
public class MyMissionInformationBean {

    private int mission_id;
    private int current_milestone_id;
    private int mission_task_amount;
    private int mission_task_count;
    private int mission_task_progress_amount;
    private int mission_task_progress_count;
    private List<MyMissionMilestoneBean> milestones;

    public int getMission_id() {
        return mission_id;
    }

    public List<MyMissionMilestoneBean> getMilestones() {
        return milestones == null ? new ArrayList<>() : milestones;
    }

    /** The milestone the member is working on. */
    public MyMissionMilestoneBean getCurrentMyMilestone() {
        // Linear search by milestone id; if ids repeat, the first match wins.
        for (MyMissionMilestoneBean milestone : getMilestones()) {
            if (milestone.getMilestone_id() == current_milestone_id) {
                return milestone;
            }
        }
        // With no match, for instance when milestones is empty, a new empty bean is returned
        // instead of null: its milestone id is 0 and its task is empty.
        return new MyMissionMilestoneBean();
    }

    public int getMissionTaskAmount() {
        return mission_task_amount;
    }

    public int getMissionTaskCount() {
        return mission_task_count;
    }

    public int getMissionTaskProgressAmount() {
        return mission_task_progress_amount;
    }

    public int getMissionTaskProgressCount() {
        return mission_task_progress_count;
    }
}
