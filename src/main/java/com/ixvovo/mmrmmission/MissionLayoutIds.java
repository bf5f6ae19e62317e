package com.ixvovo.mmrmmission;

/** Layouts of the mission screens. */
public final class MissionLayoutIds {
    public static final int mission_activity_mission_detail = R.layout.mission_activity_mission_detail;
    public static final int mission_activity_milestone_reward = R.layout.mission_activity_milestone_reward;
    public static final int mission_activity_task_reward = R.layout.mission_activity_task_reward;
}
