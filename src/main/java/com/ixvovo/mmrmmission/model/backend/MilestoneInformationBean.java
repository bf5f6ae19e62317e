/*
 * Holds one milestone as the backend sends it: its text, its task ids and its rewards. When a list
 * field is absent, the list getters return a new empty list each time, so anything added to that
 * list is not kept.
 */
package com.ixvovo.mmrmmission.model.backend;

import java.util.ArrayList;
import java.util.List;

/** A milestone: its tasks and the rewards reached at a number of completed tasks. */
public class MilestoneInformationBean {

    private int milestone_id;
    private String title;
    private String description;
    private List<Integer> tasks;
    private List<MilestoneRewardBean> milestone_rewards;

    public int getMilestone_id() {
        return milestone_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<Integer> getTasks() {
        return tasks == null ? new ArrayList<>() : tasks;
    }

    public List<MilestoneRewardBean> getMilestone_rewards() {
        return milestone_rewards == null ? new ArrayList<>() : milestone_rewards;
    }
}
