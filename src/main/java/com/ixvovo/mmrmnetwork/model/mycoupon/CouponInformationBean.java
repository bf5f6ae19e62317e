/*
 * Read-only coupon record filled from JSON; image and brand list default to empty objects when
 * omitted, while title and duration stay null.
 */
package com.ixvovo.mmrmnetwork.model.mycoupon;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

import java.util.ArrayList;
import java.util.List;

/** A coupon: title, image, the brands it is for, how many are issued, its usable duration. */
public class CouponInformationBean {

    private int coupon_id;
    private String title;
    private FeatureImage feature_image;
    private List<Integer> brand_ids;
    /**
     * Reads 0 when omitted, so 0 cannot be told apart from a missing count.
     */
    private int total;
    /**
     * Kept as the server's string, not parsed.
     */
    private String duration;
    /**
     * Reads false when omitted.
     */
    private boolean can_transfer;

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getTitle() {
        return title;
    }

    public FeatureImage getFeature_image() {
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public List<Integer> getBrand_ids() {
        return brand_ids == null ? new ArrayList<>() : brand_ids;
    }

    public int getTotal() {
        return total;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isCan_transfer() {
        return can_transfer;
    }
}
