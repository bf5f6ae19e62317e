/*
 * data never returns null: a missing list becomes a new empty list, so callers can loop over it
 * directly.
 */
package com.ixvovo.mmrmnetwork.model.point;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** The member's points of one kind that are due to expire, soonest first. */
public class PointDueToExpireResponse extends BaseResponse {

    private List<PointDueToExpireBean> data;

    public List<PointDueToExpireBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}
