/*
 * Builds a Retrofit CouponService from the settings CouponModule holds, then sends each coupon
 * request through it. encrypt turns the typed body into the GeneralSignBody the endpoint takes,
 * and toSubscribe runs the call and reports to the caller's callback. The overridden getters feed
 * Base_API from CouponModule at call time. Result codes are passed on to the module's listener.
 */
package lib.shared.coupon.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmmycouponapi.model.backend.CouponAvailableStoreBody;
import com.ixvovo.mmrmmycouponapi.model.backend.CouponInformationBody;
import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListBody;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailBody;
import com.ixvovo.mmrmnetwork.network.Base_API;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.shared.coupon.CouponModule;

/**
 * The coupon module's API, on the settings of CouponModule. resetInstance drops it, so the next
 * getInstance reads the settings (e.g. a new member's token) again.
 */
public class CouponApi extends Base_API {

    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built
     * object.
     */
    private static volatile CouponApi instance;
    private CouponService service;

    private CouponApi() {
        // Retrofit needs a base URL, so the service is made only when CouponModule has one. An
        // instance built before init keeps a null service until resetInstance lets a new one be
        // built.
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(CouponService.class);
        }
    }

    public static CouponApi getInstance() {
        if (instance == null) {
            synchronized (CouponApi.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (instance == null) {
                    instance = new CouponApi();
                }
            }
        }
        return instance;
    }

    public void getCouponInformation(CouponInformationBody body, ApiCallbackWrapper callback) {
        // All four request methods share this shape: sign the body, call the matching endpoint,
        // subscribe with the callback.
        toSubscribe(service.getCouponInformation(encrypt(body)), callback);
    }

    public void getMyCouponDetail(MyCouponDetailBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.getMyCouponDetail(encrypt(body)), callback);
    }

    public void getMyCouponList(MyCouponListBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.getMyCouponList(encrypt(body)), callback);
    }

    public void searchCouponAvailableStore(CouponAvailableStoreBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.searchCouponAvailableStore(encrypt(body)), callback);
    }

    @Override
    protected Context getContext() {
        return CouponModule.getContext();
    }

    @Override
    protected String getServerUrl() {
        return CouponModule.getServerUrl();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return CouponModule.getReflectClassName();
    }

    @Override
    protected void handleResponseCode(String rc, String rm) {
        // Result codes reach the listener only when init was given one; otherwise they go nowhere
        // here.
        if (CouponModule.getSpecialRCListener() != null) {
            CouponModule.getSpecialRCListener().onHandleSpecialRC(rc, rm);
        }
    }

    @Override
    protected boolean isDebug() {
        return CouponModule.isDebug();
    }

    @Override
    public void resetInstance() {
        // Only clears the reference; code still holding the old instance keeps its old service and
        // settings.
        instance = null;
    }
}
