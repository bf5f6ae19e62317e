/*
 * Read-only pair of a point id and an amount, each 0 when the data omits it.
 */
package com.ixvovo.mmrmbase.model.backend.mission;

/** Points of a kind given as a reward, and how many. */
public class MissionObtainPointBean {

    private int point_id;
    private int amount;

    public int getPoint_id() {
        return point_id;
    }

    public int getAmount() {
        return amount;
    }
}
