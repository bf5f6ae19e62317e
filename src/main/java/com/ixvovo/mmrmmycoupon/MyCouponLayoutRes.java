/*
 * Republishes the coupon list item layout id under its own name.
 */
package com.ixvovo.mmrmmycoupon;

/** The layouts of the coupon module. */
public final class MyCouponLayoutRes {
    public static final int mycoupon_view_my_coupon_list_item = R.layout.mycoupon_view_my_coupon_list_item;
}
