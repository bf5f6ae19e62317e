/*
 * Republishes three dimension resource ids, each under the same name as its resource.
 */
package com.ixvovo.mmrmmycoupon;

/** The text size resources the coupon module reads. */
public final class DimenRes {
    public static final int l = R.dimen.l;
    public static final int s = R.dimen.s;
    public static final int xxs = R.dimen.xxs;
}
