/*
 * Holds the member's progress in one milestone: a TaskBean with the count of completed tasks and
 * one progress entry per task. Counts arrive as strings, and the Numeric getters convert them with
 * NumberUtils.toInt. A missing task or progress list is replaced by a new empty object, so chains
 * such as getTask().getProgress() never meet null.
 */
package com.ixvovo.mmrmmission.model.backend;

import lib.core.util.number.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/** The member's completed tasks in one milestone and the progress of each task. */
public class MyMissionMilestoneBean {

    private int milestone_id;
    private TaskBean task;

    public int getMilestone_id() {
        return milestone_id;
    }

    public TaskBean getTask() {
        return task == null ? new TaskBean() : task;
    }

    public static class TaskBean {
        private String complete_count;
        private List<TaskProgressBean> progress;

        public int getCompleteCountNumeric() {
            return NumberUtils.toInt(complete_count);
        }

        public List<TaskProgressBean> getProgress() {
            return progress == null ? new ArrayList<>() : progress;
        }
    }

    public static class TaskProgressBean {
        private int task_id;
        private String complete_count;
        private String progress_amount;

        public int getTask_id() {
            return task_id;
        }

        public int getCompleteCountNumeric() {
            return NumberUtils.toInt(complete_count);
        }

        public int getProgressAmountNumeric() {
            return NumberUtils.toInt(progress_amount);
        }
    }
}
