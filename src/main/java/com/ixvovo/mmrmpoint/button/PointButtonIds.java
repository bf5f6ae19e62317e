/*
 * Defines the ids of the detail screen's bottom buttons and lists them in a fixed order, for code
 * that needs every known id.
 */
package com.ixvovo.mmrmpoint.button;

import java.util.Arrays;
import java.util.List;

/** The bottom buttons the point detail screen knows. */
public class PointButtonIds {
    /** Opens the information page of the kind of points shown. */
    public static final int POINT_INFORMATION = 1;
    /** Shows the member card. */
    public static final int MEMBER_CARD = 2;

    /**
     * Returns a new fixed-size list on each call.
     */
    public static List<Integer> getButtonIdList() {
        return Arrays.asList(POINT_INFORMATION, MEMBER_CARD);
    }
}
