/*
 * Gives one shared client for the four coupon activity endpoints. Each method passes its body
 * through the base class's encrypt, hands the result to the matching CouponActivityService call,
 * and subscribes it with the callback through toSubscribe. getInstance builds the client on first
 * use under double-checked locking, and resetInstance drops it so that the next getInstance builds
 * a new one.
 */
package com.ixvovo.mmrmcouponactivity.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmcouponactivity.model.backend.BriefCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.CouponActivityInformationBody;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityBody;

import lib.core.network.callback.ApiCallbackWrapper;

/** Coupon activity endpoints: the redeem types on offer, search by type and brand, information, redeem. */
public class CouponActivityAPI extends MMRMBase_API {
    private CouponActivityService service;

    private CouponActivityAPI() {
        // A server URL must be set before the client is built, because the service is created only
        // here; without one the service stays null and every endpoint call throws
        // NullPointerException.
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(CouponActivityService.class);
        }
    }

    /**
     * Volatile, so a thread that sees a non-null instance also sees its constructor's writes, as
     * double-checked locking requires.
     */
    private static volatile CouponActivityAPI instance;

    public static CouponActivityAPI getInstance() {
        if (instance == null) {
            synchronized (CouponActivityAPI.class) {
                if (instance == null) {
                    instance = new CouponActivityAPI();
                }
            }
        }
        return instance;
    }

    public void briefCouponActivityType(BriefCouponActivityBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.briefCouponActivityType(encrypt(body)), callback);
    }

    public void searchCouponActivity(SearchCouponActivityBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.searchCouponActivity(encrypt(body)), callback);
    }

    public void couponActivityInformation(CouponActivityInformationBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.couponActivityInformation(encrypt(body)), callback);
    }

    public void redeemCouponActivity(RedeemCouponActivityBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.redeemCouponActivity(encrypt(body)), callback);
    }

    @Override
    public void resetInstance() {
        // The next getInstance builds a fresh client, which reads the server URL again.
        instance = null;
    }
}
