/*
 * Holds one redeemed reward's detail as parsed backend fields. Its getters turn null text into
 * empty strings and null lists into empty lists, and two helpers extract the ids of the coupons
 * and points it granted.
 */
package com.ixvovo.mmrmreward.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class MyRewardDetailBean {
    private String expired_datetime;
    private List<KeyValueBean> meta;
    /**
     * Primitive, so an absent value reads as 0 rather than null.
     */
    private int my_reward_id;
    private List<ObtainCouponsBean> obtain_coupons;
    private List<ObtainPointsBean> obtain_points;
    private String redeem_datetime;
    private String remark;
    private String status;
    private String subtitle;
    private String title;

    public String getExpired_datetime() {
        // The empty-string fallback lets callers display or compare the value without a null
        // check.
        return expired_datetime == null ? "" : expired_datetime;
    }

    public List<KeyValueBean> getMeta() {
        // The fallback list is new on each call and is not stored, so adding to it leaves the bean
        // unchanged; only a list passed to setMeta is shared.
        return meta == null ? new ArrayList<>() : meta;
    }

    public int getMy_reward_id() {
        return my_reward_id;
    }

    /**
     * Maps each granted coupon to its id in list order, e.g. coupons with ids 5 and 9 give [5, 9];
     * with no coupons the result is an empty list.
     */
    public List<Integer> getObtainCouponIdList() {
        return Stream.of(getObtain_coupons())
                .map(ObtainCouponsBean::getCoupon_id)
                .toList();
    }

    /**
     * Same mapping for granted points, using each entry's point id; an absent points list gives an
     * empty result.
     */
    public List<Integer> getObtainPointsIdList() {
        return Stream.of(getObtain_points())
                .map(ObtainPointsBean::getPoint_id)
                .toList();
    }

    public List<ObtainCouponsBean> getObtain_coupons() {
        return obtain_coupons == null ? new ArrayList<>() : obtain_coupons;
    }

    public List<ObtainPointsBean> getObtain_points() {
        return obtain_points == null ? new ArrayList<>() : obtain_points;
    }

    public String getRedeem_datetime() {
        return redeem_datetime == null ? "" : redeem_datetime;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setExpired_datetime(String expired_datetime) {
        this.expired_datetime = expired_datetime;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setMy_reward_id(int my_reward_id) {
        this.my_reward_id = my_reward_id;
    }

    public void setObtain_coupons(List<ObtainCouponsBean> obtain_coupons) {
        this.obtain_coupons = obtain_coupons;
    }

    public void setObtain_points(List<ObtainPointsBean> obtain_points) {
        this.obtain_points = obtain_points;
    }

    public void setRedeem_datetime(String redeem_datetime) {
        this.redeem_datetime = redeem_datetime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
