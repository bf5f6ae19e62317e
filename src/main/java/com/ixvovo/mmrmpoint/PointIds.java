/*
 * Makes this module's view ids available as constants, so code outside the module can find views
 * on the point screens: the point header, the expiring points area, the refreshable history list
 * and the bottom buttons.
 */
package com.ixvovo.mmrmpoint;

/**
 * Views of this module's screens.
 */
public class PointIds {
    public static final int my_point_list = R.id.my_point_list;
    public static final int app_bar_layout = R.id.app_bar_layout;
    public static final int point_title = R.id.point_title;
    public static final int point_point = R.id.point_point;
    public static final int point_unit = R.id.point_unit;
    public static final int point_description = R.id.point_description;
    public static final int expiring_point_container = R.id.expiring_point_container;
    public static final int expiring_point = R.id.expiring_point;
    public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
    public static final int point_list = R.id.point_list;
    public static final int point_detail_bottom_buttons = R.id.point_detail_bottom_buttons;
}
