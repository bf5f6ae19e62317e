/*
 * Holds one coupon activity as parsed from the data. Its getters turn missing lists and a missing
 * feature image into new empty objects, so callers can iterate without null checks. The redeem
 * type name is the one field not read from the data: it is transient and stays null until
 * setRedeemTypeName is called. The raw redeem_type, status and date strings are kept as given and
 * never checked here.
 */
package com.ixvovo.mmrmbase.model.backend.couponactivity;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A coupon activity: how it is redeemed (free, redeem_code, point) and, for points, its point and
 * external point conditions. The redeem type name is worked out by the app, not sent.
 */
public class CouponActivityInformationBean {

    private int coupon_activity_id;
    private String title;
    private String redeem_type;
    private FeatureImage feature_image;
    private List<PointConditionBean> point_condition;
    private List<PointConditionBean> external_point_condition;
    private int brand_id;
    private String status;
    private String start_datetime;
    private String end_datetime;
    private String content;
    private List<Integer> coupon_ids;
    private List<Integer> voucher_ids;
    private List<KeyValueBean> meta;
    /**
     * Transient, so serialization leaves it out and it must be set again on any freshly parsed
     * copy.
     */
    private transient String redeemTypeName;

    public int getCoupon_activity_id() {
        return coupon_activity_id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null when the data omits it; no fallback is supplied.
     */
    public String getRedeem_type() {
        return redeem_type;
    }

    public FeatureImage getFeature_image() {
        // A new FeatureImage is made on each null read, so changes made to it are not kept.
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    /**
     * The point and external point conditions are kept in separate lists; RedeemPointConditionData
     * can tag entries from them with kind 0 or 1 so they can share one collection.
     */
    public List<PointConditionBean> getPoint_condition() {
        return point_condition == null ? new ArrayList<>() : point_condition;
    }

    public List<PointConditionBean> getExternal_point_condition() {
        return external_point_condition == null ? new ArrayList<>() : external_point_condition;
    }

    public String getRedeemTypeName() {
        return redeemTypeName;
    }

    public void setRedeemTypeName(String redeemTypeName) {
        this.redeemTypeName = redeemTypeName;
    }

    public int getBrand_id() {
        return brand_id;
    }

    /** unopened, opening or closed, by the redeem period. */
    public String getStatus() {
        return status;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public String getContent() {
        return content;
    }

    /**
     * The id lists read as empty rather than null when absent, but a substituted list is not
     * stored, so additions to it are lost.
     */
    public List<Integer> getCoupon_ids() {
        return coupon_ids == null ? new ArrayList<>() : coupon_ids;
    }

    public List<Integer> getVoucher_ids() {
        return voucher_ids == null ? new ArrayList<>() : voucher_ids;
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }
}
