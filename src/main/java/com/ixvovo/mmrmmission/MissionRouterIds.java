package com.ixvovo.mmrmmission;

/** Routes the mission screens open. */
public final class MissionRouterIds {
    public static final int mission_router_fragment_mission_detail = R.string.mission_router_fragment_mission_detail;
    public static final int mission_router_fragment_mission_information = R.string.mission_router_fragment_mission_information;
    public static final int router_couponactivity_coupon_detail = R.string.router_couponactivity_coupon_detail;
    public static final int router_point_mypointdetail = R.string.router_point_mypointdetail;
    public static final int router_reward_myreward_list = R.string.router_reward_myreward_list;
}
