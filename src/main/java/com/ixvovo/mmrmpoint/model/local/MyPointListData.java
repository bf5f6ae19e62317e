/*
 * A plain holder filled through setters: pointId identifies the kind of points, while point and
 * pointUnit stay display text, so the amount is shown as given and never used in arithmetic.
 */
package com.ixvovo.mmrmpoint.model.local;

/** One row of the member's points: a kind of points, its amount and how it is described. */
public class MyPointListData {
    private int pointId;
    /**
     * The amount as text, which MyPointAdapter puts straight into the amount view.
     */
    private String point;
    private String pointUnit;
    private String title;
    /**
     * Loaded only when the adapter shows images.
     */
    private String pointImageUrl;
    private String description;

    public int getPointId() {
        return pointId;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPointUnit() {
        return pointUnit;
    }

    public void setPointUnit(String pointUnit) {
        this.pointUnit = pointUnit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPointImageUrl() {
        return pointImageUrl;
    }

    public void setPointImageUrl(String pointImageUrl) {
        this.pointImageUrl = pointImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
