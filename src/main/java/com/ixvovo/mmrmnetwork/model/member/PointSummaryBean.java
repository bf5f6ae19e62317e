/*
 * Read-only bean; a missing list yields a new empty list on each call, so anything added to it is
 * not kept.
 */
package com.ixvovo.mmrmnetwork.model.member;

import java.util.ArrayList;
import java.util.List;

/** The member's points now, one entry per kind of points. */
public class PointSummaryBean {

    private List<CurrentPointSummaryBean> current_point;

    public List<CurrentPointSummaryBean> getCurrent_point() {
        return current_point == null ? new ArrayList<>() : current_point;
    }
}
