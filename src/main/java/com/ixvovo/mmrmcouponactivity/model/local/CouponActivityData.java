/*
 * Joins a coupon activity's id with its information bean and keeps the extras its detail screen
 * fills in later: content, coupon and voucher ids, and brand title and image. Most getters read
 * straight through to the information bean. Meta is the one part copied at construction; the rest
 * are plain fields that the screen sets after its further loads.
 */
package com.ixvovo.mmrmcouponactivity.model.local;

import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbase.model.backend.couponactivity.PointConditionBean;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/** A coupon activity as its detail screen shows it, with its brand once that has loaded. */
public class CouponActivityData {

    private final int activityId;
    private final CouponActivityInformationBean information;
    private final List<KeyValueBean> meta;
    private String activityContent;
    /**
     * The id lists start empty rather than null, so the screen can loop over them before its loads
     * fill them; each setter replaces its list outright.
     */
    private List<Integer> activityCouponIdList = new ArrayList<>();
    private List<Integer> activityVoucherIdList = new ArrayList<>();
    private String brandTitle;
    private String brandImageUrl;

    public CouponActivityData(int activityId, CouponActivityInformationBean information) {
        this.activityId = activityId;
        this.information = information;
        // Copies meta so that changes to this list leave the bean's list alone. information must
        // not be null and its getMeta must not return null, because new ArrayList throws on a null
        // collection.
        this.meta = new ArrayList<>(information.getMeta());
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityTitle() {
        return information.getTitle();
    }

    /**
     * Reads through the feature image with no null check, so the bean must carry one.
     */
    public String getActivityImageUrl() {
        return information.getFeature_image().getUrl();
    }

    public String getActivityRedeemType() {
        return information.getRedeem_type();
    }

    public String getActivityStatus() {
        return information.getStatus();
    }

    public String getActivityStartDatetime() {
        return information.getStart_datetime();
    }

    public String getActivityEndDatetime() {
        return information.getEnd_datetime();
    }

    public int getBrandId() {
        return information.getBrand_id();
    }

    public List<KeyValueBean> getMeta() {
        return meta;
    }

    /**
     * Returned as the bean gives it. The redeem helper loops over both condition lists for a point
     * activity, so neither may be null there.
     */
    public List<PointConditionBean> getPointCondition() {
        return information.getPoint_condition();
    }

    public List<PointConditionBean> getExternalPointCondition() {
        return information.getExternal_point_condition();
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public List<Integer> getActivityCouponIdList() {
        return activityCouponIdList;
    }

    public void setActivityCouponIdList(List<Integer> activityCouponIdList) {
        this.activityCouponIdList = activityCouponIdList;
    }

    public List<Integer> getActivityVoucherIdList() {
        return activityVoucherIdList;
    }

    public void setActivityVoucherIdList(List<Integer> activityVoucherIdList) {
        this.activityVoucherIdList = activityVoucherIdList;
    }

    public void setBrandTitle(String brandTitle) {
        this.brandTitle = brandTitle;
    }

    public String getBrandImageUrl() {
        return brandImageUrl;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }
}
