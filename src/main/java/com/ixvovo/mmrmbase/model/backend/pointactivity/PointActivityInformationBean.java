/*
 * Holds a point activity's id, title, redeem type and image; a missing feature image is replaced
 * by a new empty object.
 */
package com.ixvovo.mmrmbase.model.backend.pointactivity;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

/** A point activity as the point activity module gives it, with the name shown for its redeem type. */
public class PointActivityInformationBean {

    private int point_activity_id;
    private String title;
    private String redeem_type;
    private FeatureImage feature_image;
    /**
     * Transient and never filled from the data; it stays null until setRedeemTypeName assigns the
     * display name.
     */
    private transient String redeemTypeName;

    public int getPoint_activity_id() {
        return point_activity_id;
    }

    public String getTitle() {
        return title;
    }

    public String getRedeem_type() {
        return redeem_type;
    }

    public FeatureImage getFeature_image() {
        // A new FeatureImage is made on each null read, so edits to it are lost.
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public String getRedeemTypeName() {
        return redeemTypeName;
    }

    public void setRedeemTypeName(String redeemTypeName) {
        this.redeemTypeName = redeemTypeName;
    }
}
