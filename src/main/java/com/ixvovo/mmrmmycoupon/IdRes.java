/*
 * Republishes four view ids of the module's R under identical names, so other classes can refer to
 * them through this one class.
 */
package com.ixvovo.mmrmmycoupon;

/** The view ids of the coupon module's rows. */
public final class IdRes {
    public static final int root_layout = R.id.root_layout;
    public static final int ticket_image = R.id.ticket_image;
    public static final int ticket_description = R.id.ticket_description;
    public static final int ticket_description_container = R.id.ticket_description_container;
}
