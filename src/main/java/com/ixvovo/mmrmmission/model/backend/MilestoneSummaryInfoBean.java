/*
 * Carries one entry of a mission's milestone summary, read only through getters: the milestone id,
 * its title and its task amount.
 */
package com.ixvovo.mmrmmission.model.backend;

/** One milestone of a mission in brief: how many task completions reach it. */
public class MilestoneSummaryInfoBean {

    private int milestone_id;
    private String title;
    private int task_amount;

    public int getMilestone_id() {
        return milestone_id;
    }

    public String getTitle() {
        return title;
    }

    public int getTask_amount() {
        return task_amount;
    }
}
