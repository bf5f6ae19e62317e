/*
 * Makes this module's transparent colour resource id available as a constant to code outside the
 * module.
 */
package com.ixvovo.mmrmpoint;

/**
 * Colours of this module's screens.
 */
public class PointColors {
    public static final int common_transparent = R.color.common_transparent;
}
