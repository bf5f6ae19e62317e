/*
 * Holds one entry of the brief type response. Its getters return the lists as stored, so either
 * may be null, unlike the response classes that default to empty lists.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import java.util.List;

/** One redeem type on offer and, for "point", the point and external point ids it asks for. */
public class BriefCouponActivityTypeBean {

    private String redeem_type;
    private List<Integer> point_ids;
    private List<Integer> external_point_ids;

    public String getRedeem_type() {
        return redeem_type;
    }

    public List<Integer> getPoint_ids() {
        return point_ids;
    }

    public List<Integer> getExternal_point_ids() {
        return external_point_ids;
    }
}
