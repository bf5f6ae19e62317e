/*
 * Read-only pair of a point id and an amount, each 0 when the data omits it.
 */
package com.ixvovo.mmrmbase.model.backend.couponactivity;

/** What a point redemption costs: an amount of one point type. */
public class PointConditionBean {

    private int point_id;
    private int amount;

    public int getPoint_id() {
        return point_id;
    }

    public int getAmount() {
        return amount;
    }
}
