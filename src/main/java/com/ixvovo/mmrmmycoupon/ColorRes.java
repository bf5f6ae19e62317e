/*
 * Republishes two colour resource ids under constants of the same names.
 */
package com.ixvovo.mmrmmycoupon;

/** The colour resources the coupon module reads. */
public final class ColorRes {
    public static final int mask_text = R.color.mask_text;
    public static final int ticket_mask_color = R.color.ticket_mask_color;
}
