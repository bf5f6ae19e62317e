/*
 * Makes this module's two text size resource ids available as constants to code outside the
 * module.
 */
package com.ixvovo.mmrmpoint;

/**
 * Text sizes of this module's screens.
 */
public class PointDimens {
    public static final int xxl = R.dimen.xxl;
    public static final int l = R.dimen.l;
}
