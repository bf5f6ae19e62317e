package com.ixvovo.mmrmmission;

/** View ids the mission screens look up. */
public final class MissionViewIds {
    public static final int category_tab = R.id.category_tab;
    public static final int fragment_container = R.id.fragment_container;
    public static final int milestone_reward_list = R.id.milestone_reward_list;
    public static final int reward_entrance = R.id.reward_entrance;
    public static final int task_reward_list = R.id.task_reward_list;
}
