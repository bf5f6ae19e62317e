/*
 * Points granted by a reward; unlike history amounts, amount is an int.
 */
package com.ixvovo.mmrmreward.model.backend;

/** Points a reward gives: which kind and how many. */
public class ObtainPointsBean {

    private int point_id;
    private String title;
    private int amount;

    public int getPoint_id() {
        return point_id;
    }

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }
}
