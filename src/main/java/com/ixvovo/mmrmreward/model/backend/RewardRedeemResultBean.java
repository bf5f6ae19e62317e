/*
 * Carries the coupons and points granted by a redemption and builds a localized message naming
 * them; its getters turn a null list into an empty one.
 */
package com.ixvovo.mmrmreward.model.backend;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.config.AppConfigProvider;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class RewardRedeemResultBean {
    private List<ObtainCouponsBean> obtain_coupons;
    private List<ObtainPointsBean> obtain_points;

    public List<ObtainCouponsBean> getObtain_coupons() {
        return obtain_coupons == null ? new ArrayList<>() : obtain_coupons;
    }

    public List<ObtainPointsBean> getObtain_points() {
        return obtain_points == null ? new ArrayList<>() : obtain_points;
    }

    /**
     * Wraps each title in the quotation string, coupons first and then points, joins them with the
     * separator string, and places the joined text in the message template. For example, coupon A
     * and point B fill the template with quoted A, separator, quoted B. With nothing granted, the
     * template receives an empty string.
     */
    public String getRedeemResultMessage(Context context) {
        List<String> list = new ArrayList<>();
        List<String> couponTitles = Stream.of(getObtain_coupons())
                .map(item -> context.getString(AppConfigProvider.getInstance().getStringResId("g_reward_a_obtain_quotation"), item.getTitle()))
                .toList();
        List<String> pointTitles = Stream.of(getObtain_points())
                .map(item -> context.getString(AppConfigProvider.getInstance().getStringResId("g_reward_a_obtain_quotation"), item.getTitle()))
                .toList();
        list.addAll(couponTitles);
        list.addAll(pointTitles);

        return context.getString(AppConfigProvider.getInstance().getStringResId("g_reward_a_obtain_msg"),
                TextUtils.join(context.getString(AppConfigProvider.getInstance().getStringResId("g_reward_a_obtain_seperator")), list));
    }

    public void setObtain_coupons(List<ObtainCouponsBean> obtain_coupons) {
        this.obtain_coupons = obtain_coupons;
    }

    public void setObtain_points(List<ObtainPointsBean> obtain_points) {
        this.obtain_points = obtain_points;
    }
}
