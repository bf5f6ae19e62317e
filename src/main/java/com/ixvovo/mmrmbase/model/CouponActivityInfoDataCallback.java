/*
 * Callback contract for a coupon activity load; a failure carries a shouldRetry flag along with
 * its message.
 */
package com.ixvovo.mmrmbase.model;

import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;

import java.util.List;

/** The course of one coupon activity load: start, the activities or a failure, then finish. */
public interface CouponActivityInfoDataCallback {
    void onStartLoad();

    void onRequestSuccess(List<CouponActivityInformationBean> list);

    void onRequestFailure(boolean shouldRetry, String errorMessage);

    void onFinishLoad();
}
