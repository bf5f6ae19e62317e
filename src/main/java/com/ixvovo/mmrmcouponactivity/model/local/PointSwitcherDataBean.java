/*
 * Holds one switcher entry's display strings; the type is fixed at construction, and both texts
 * are null until set.
 */
package com.ixvovo.mmrmcouponactivity.model.local;

/** One entry of the point switcher: a point name and the member's amount of it. */
public class PointSwitcherDataBean {

    private final int type;
    private String pointName;
    /**
     * Kept as text, not a number, so the caller formats the amount before setting it.
     */
    private String pointText;

    public PointSwitcherDataBean(int type) {
        this.type = type;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPointText(String pointText) {
        this.pointText = pointText;
    }

    public String getPointName() {
        return pointName;
    }

    public String getPointText() {
        return pointText;
    }
}
