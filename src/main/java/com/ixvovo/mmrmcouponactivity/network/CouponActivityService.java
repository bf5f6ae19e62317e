/*
 * Declares the four POST endpoints as Retrofit methods that return RxJava Observables. Each takes
 * the same signed body type, so only the caller in CouponActivityAPI decides which payload goes to
 * which path.
 */
package com.ixvovo.mmrmcouponactivity.network;

import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationResponse;
import com.ixvovo.mmrmcouponactivity.model.backend.BriefCouponActivityTypeResponse;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityResponse;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** Coupon activity endpoints; the bodies are signed by CouponActivityAPI. */
public interface CouponActivityService {

    /**
     * Paths are relative to the base URL that the Retrofit builder sets.
     */
    @POST("coupon_activity/brief_coupon_activity_type")
    Observable<BriefCouponActivityTypeResponse> briefCouponActivityType(@Body GeneralSignBody body);

    @POST("coupon_activity/search_coupon_activity")
    Observable<SearchCouponActivityResponse> searchCouponActivity(@Body GeneralSignBody body);

    /**
     * Its response type comes from the base module rather than this one.
     */
    @POST("coupon_activity/coupon_activity_information")
    Observable<CouponActivityInformationResponse> couponActivityInformation(@Body GeneralSignBody body);

    @POST("coupon_activity/redeem_coupon_activity")
    Observable<RedeemCouponActivityResponse> redeemCouponActivity(@Body GeneralSignBody body);
}
