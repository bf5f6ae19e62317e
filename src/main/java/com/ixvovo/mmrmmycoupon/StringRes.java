/*
 * Republishes two string ids, read from the app's R class (com.hty.app.R) rather than the module's
 * own.
 */
package com.ixvovo.mmrmmycoupon;

import com.hty.app.R;

/**
 * The string resources the coupon module reads.
 */
public final class StringRes {
    public static final int network_reflect = R.string.network_reflect;
    public static final int provider_mycoupon = R.string.provider_mycoupon;
}
