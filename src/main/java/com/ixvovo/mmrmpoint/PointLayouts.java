/*
 * Makes the layout ids of the point list and point detail screens available as constants to code
 * outside the module.
 */
package com.ixvovo.mmrmpoint;

/**
 * Layouts of this module's screens.
 */
public class PointLayouts {
    public static final int point_activity_my_point = R.layout.point_activity_my_point;
    public static final int point_activity_my_point_detail = R.layout.point_activity_my_point_detail;
}
