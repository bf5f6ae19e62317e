/*
 * Holds one mutable static flag shared by the whole process; it starts false.
 */
package com.ixvovo.mmrmcouponactivity.helper;

/** State the coupon activity screens share: a redeem asks the list to reload when it is shown again. */
public class CouponActivityController {
    public static boolean COUPON_ACTIVITY_LIST_REFRESH = false;
}
