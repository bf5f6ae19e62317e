/*
 * Provides coupon information on top of the shared coupon cache and API. init must run first,
 * since every method passes the stored application context on. The four getCouponInformation
 * overloads delegate straight to the cache singleton. getCouponInformationWithoutDataCache always
 * sends a network request but writes each returned coupon into that same cache, and
 * getMyCouponDetail sends a request carrying the member's access token.
 */
package com.ixvovo.mmrmmycoupon.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.provider.BaseMyCouponInfoProvider;
import com.ixvovo.mmrmmycouponapi.model.backend.CouponInformationBody;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationResponse;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailBody;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailResponse;

import com.annimon.stream.Stream;
import lib.shared.coupon.api.CouponApi;
import lib.shared.coupon.cache.CouponInformationCache;
import lib.core.network.callback.RequestCallback;
import lib.core.network.callback.ApiCallbackWrapper;

import java.util.List;

public class MyCouponInfoProviderImpl implements BaseMyCouponInfoProvider {
    private Context appContext;

    @Override
    public void init(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void getCouponInformation(int couponId, boolean showLoading, SingleInformationDataCallback<CouponInformationBean> responseCallback) {
        CouponInformationCache.getInstance().getCacheInformation(appContext, couponId, showLoading, responseCallback);
    }

    @Override
    public void getCouponInformation(List<Integer> couponIds, boolean showLoading, InformationDataCallback<CouponInformationBean> responseCallback, InformationDataLoadFailureCallback failureCallback) {
        CouponInformationCache.getInstance().getCacheInformation(appContext, couponIds, showLoading, responseCallback, failureCallback);
    }

    @Override
    public void getCouponInformation(List<Integer> couponIds, boolean showLoading, InformationDataCallback<CouponInformationBean> responseCallback) {
        CouponInformationCache.getInstance().getCacheInformation(appContext, couponIds, showLoading, responseCallback);
    }

    @Override
    public void getCouponInformation(int couponId, boolean showLoading, SingleInformationDataCallback<CouponInformationBean> responseCallback, InformationDataLoadFailureCallback failureCallback) {
        CouponInformationCache.getInstance().getCacheInformation(appContext, couponId, showLoading, responseCallback, failureCallback);
    }

    @Override
    public void clearCouponInfoCache() {
        CouponInformationCache.getInstance().clearCache();
    }

    @Override
    public void getCouponInformationWithoutDataCache(List<Integer> couponIds, final boolean full_info, final RequestCallback<CouponInformationResponse> callback) {
        CouponInformationBody.Params params = new CouponInformationBody.Params();
        params.setFull_info(full_info);
        params.setCoupon_ids(couponIds);
        CouponInformationBody body = new CouponInformationBody(params);

        CouponApi.getInstance().getCouponInformation(body, new ApiCallbackWrapper<>(appContext, new RequestCallback<CouponInformationResponse>() {
            @Override
            public void onRequestSuccess(CouponInformationResponse data) {
                Stream.of(data.getData()).forEach(couponInformationBean -> CouponInformationCache
                        .getInstance()
                        .putCacheInformation(couponInformationBean.getCoupon_id(),
                                couponInformationBean,
                                full_info));

                // The caller's callback is optional; each forwarded event is skipped when it is
                // null.
                if (callback != null) {
                    callback.onRequestSuccess(data);
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String code, String message) {
                if (callback != null) {
                    callback.onRequestFailure(isNetworkError, code, message);
                }
            }

            @Override
            public void onRequestDone(String tag) {
                if (callback != null) {
                    // The tag handed on is the callback's own class name, not the tag received
                    // here.
                    callback.onRequestDone(callback.getClass().getName());
                }
            }
        }));
    }

    @Override
    public void getMyCouponDetail(int myCouponId, RequestCallback<MyCouponDetailResponse> callback) {
        MyCouponDetailBody.Params params = new MyCouponDetailBody.Params();
        params.setMy_coupon_id(myCouponId);

        MyCouponDetailBody body = new MyCouponDetailBody(params, MemberHelper.getMemberAccessToken(appContext));
        CouponApi.getInstance().getMyCouponDetail(body, new ApiCallbackWrapper<>(appContext, callback));
    }
}
