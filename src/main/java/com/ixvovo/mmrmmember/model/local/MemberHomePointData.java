/*
 * Mutable holder for one point balance on the member home. The amount is kept as a string, and
 * both text getters turn null into "" so they can be shown without a check.
 */
package com.ixvovo.mmrmmember.model.local;

/** One kind of the member's points on the member home: its id, name and amount. */
public class MemberHomePointData {

    private int pointID;
    private String name;
    private String point;

    public int getPointID() {
        return pointID;
    }

    public void setPointID(int pointID) {
        this.pointID = pointID;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoint() {
        return point == null ? "" : point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
