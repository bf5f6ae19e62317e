/*
 * Four callbacks for one load. The delegate decides when each is called; nothing here enforces an
 * order.
 */
package com.ixvovo.mmrmcouponactivity.model.local;

import java.util.List;

/** Told how loading the coupon activity list's point switcher content goes. */
public interface CouponActivityPointSwitchContentListener {

    void onStart();

    void onSuccess(List<PointSwitcherDataBean> data);

    void onFailure(boolean networkError, String code, String message);

    void onFinish();
}
