package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The member's coupon information for the screens; routed as R.string.provider_mycoupon.
 */
public interface BaseMyCouponInfoProvider extends IProvider {

    void clearCouponInfoCache();
}
