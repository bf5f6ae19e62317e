/*
 * Declares coupon lookups for other modules. Coupon information is looked up by one id or a list
 * of ids, with a showLoading flag and an optional failure callback. A variant bypasses the data
 * cache and returns the raw response, and a separate call gives a member coupon's detail.
 * clearCouponInfoCache goes with the cached forms.
 */
package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationResponse;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailResponse;

import java.util.List;

import lib.core.network.callback.RequestCallback;

/**
 * The member's coupon information for the screens; routed as R.string.provider_mycoupon.
 */
public interface BaseMyCouponInfoProvider extends IProvider {

    void clearCouponInfoCache();

    void getCouponInformation(int couponId, boolean showLoading, SingleInformationDataCallback<CouponInformationBean> responseCallback);

    void getCouponInformation(int couponId, boolean showLoading, SingleInformationDataCallback<CouponInformationBean> responseCallback, InformationDataLoadFailureCallback failureCallback);

    void getCouponInformation(List<Integer> couponIds, boolean showLoading, InformationDataCallback<CouponInformationBean> responseCallback);

    void getCouponInformation(List<Integer> couponIds, boolean showLoading, InformationDataCallback<CouponInformationBean> responseCallback, InformationDataLoadFailureCallback failureCallback);

    /**
     * Returns the whole CouponInformationResponse through a RequestCallback rather than per-coupon
     * beans.
     */
    void getCouponInformationWithoutDataCache(List<Integer> couponIds, boolean full_info, RequestCallback<CouponInformationResponse> callback);

    /**
     * Takes a member coupon id (myCouponId), not the couponId that the information lookups take.
     */
    void getMyCouponDetail(int myCouponId, RequestCallback<MyCouponDetailResponse> callback);
}
