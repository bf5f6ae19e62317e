/*
 * Groups a reward's coupon entries and point entries; both getters return a new empty list when
 * the field is absent, so loops need no null check.
 */
package com.ixvovo.mmrmbase.model.backend.mission;

import java.util.ArrayList;
import java.util.List;

/** What a task or a milestone reward gives: coupons and points. */
public class MissionRewardInfoBean {

    private List<MissionObtainCouponBean> obtain_coupons;
    private List<MissionObtainPointBean> obtain_points;

    public List<MissionObtainCouponBean> getObtain_coupons() {
        // Additions to a substituted list are not stored back.
        return obtain_coupons == null ? new ArrayList<>() : obtain_coupons;
    }

    public List<MissionObtainPointBean> getObtain_points() {
        return obtain_points == null ? new ArrayList<>() : obtain_points;
    }
}
