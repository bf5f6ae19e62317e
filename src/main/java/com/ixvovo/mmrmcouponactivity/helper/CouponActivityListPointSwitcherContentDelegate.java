/*
 * Declares the one call through which the list asks app code for point switcher entries; results
 * come back through the listener, not a return value.
 */
package com.ixvovo.mmrmcouponactivity.helper;

import android.content.Context;

import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityPointSwitchContentListener;

/** Gives the coupon activity list the content of its point switcher; the app supplies one. */
public interface CouponActivityListPointSwitcherContentDelegate {

    void getPointSwitchData(Context context, CouponActivityPointSwitchContentListener listener);
}
