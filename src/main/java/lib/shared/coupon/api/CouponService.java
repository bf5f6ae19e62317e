/*
 * Retrofit interface for four coupon endpoints. Each one POSTs a signed body and returns an RxJava
 * Observable of its typed response. The paths are resolved against the base URL that CouponApi's
 * Retrofit builder is given.
 */
package lib.shared.coupon.api;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListResponse;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponAvailableStoreResponse;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationResponse;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Coupon endpoints; the bodies are signed by CouponApi. */
public interface CouponService {

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path instead of
     * replacing that path.
     */
    @POST("coupon/coupon_information")
    Observable<CouponInformationResponse> getCouponInformation(@Body GeneralSignBody body);

    @POST("my_coupon/my_coupon_detail")
    Observable<MyCouponDetailResponse> getMyCouponDetail(@Body GeneralSignBody body);

    @POST("my_coupon/my_coupon_list")
    Observable<MyCouponListResponse> getMyCouponList(@Body GeneralSignBody body);

    @POST("coupon/search_coupon_available_store")
    Observable<CouponAvailableStoreResponse> searchCouponAvailableStore(@Body GeneralSignBody body);
}
