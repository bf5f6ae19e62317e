package com.ixvovo.mmrmmission;

/** Routes the mission screens open. */
public final class MissionRouterIds {
    public static final int mission_router_fragment_mission_detail = R.string.mission_router_fragment_mission_detail;
    public static final int mission_router_fragment_mission_information = R.string.mission_router_fragment_mission_information;
}
