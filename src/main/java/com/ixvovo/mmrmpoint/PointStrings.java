/*
 * Makes the string resource ids of this module's routes and screen names available as constants,
 * so other modules can reach the point detail, point information and search result routes and name
 * the screens.
 */
package com.ixvovo.mmrmpoint;

/**
 * Routes and screen names of this module (string resources).
 */
public class PointStrings {
    public static final int router_point_mypointdetail = R.string.router_point_mypointdetail;
    public static final int point_router_point_point_information = R.string.point_router_point_point_information;
    public static final int point_router_point_point_search_result = R.string.point_router_point_point_search_result;
    public static final int screen_mypoints = R.string.screen_mypoints;
    public static final int screen_mypointdetail = R.string.screen_mypointdetail;
}
