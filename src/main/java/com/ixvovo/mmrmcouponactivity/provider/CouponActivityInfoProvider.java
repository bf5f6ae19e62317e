/*
 * Loads coupon activities for brands in two requests: a search for ids by brand, then a request
 * for the information of those ids, whose result goes to the caller's callback. init must run
 * first, because both requests and getRedeemTypeName use the stored context. getRedeemTypeName
 * turns an activity's redeem type and point conditions into a display label.
 */
package com.ixvovo.mmrmcouponactivity.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.model.CouponActivityInfoDataCallback;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationResponse;
import com.ixvovo.mmrmbase.model.local.RedeemPointConditionData;
import com.ixvovo.mmrmbase.provider.BaseCouponActivityInfoProvider;
import com.ixvovo.mmrmcouponactivity.R;
import com.ixvovo.mmrmcouponactivity.model.backend.CouponActivityInformationBody;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityResponse;
import com.ixvovo.mmrmcouponactivity.network.CouponActivityAPI;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/**
 * The coupon activity module's answer to BaseCouponActivityInfoProvider: a brand's activities are
 * searched, then their information loaded.
 */
public class CouponActivityInfoProvider implements BaseCouponActivityInfoProvider {

    /**
     * Null until init; used to build each ApiCallbackWrapper and to read strings.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void getCouponActivityInformation(List<Integer> brandIds, CouponActivityInfoDataCallback callback) {
        // onStartLoad runs once here, and onFinishLoad once on each outcome: an empty search
        // result, a search failure, or the end of the information request.
        callback.onStartLoad();
        SearchCouponActivityBody.Params params = new SearchCouponActivityBody.Params();
        params.setBrand_ids(brandIds);
        // Always the first offset, so only what the search returns from the start is loaded.
        params.setOffset(0);
        CouponActivityAPI.getInstance().searchCouponActivity(new SearchCouponActivityBody(params), new ApiCallbackWrapper<>(context, new RequestCallback<SearchCouponActivityResponse>() {
            @Override
            public void onRequestSuccess(SearchCouponActivityResponse response) {
                List<Integer> ids = response.getData().getCoupon_activity_ids();
                // No ids means no second request: the callback gets an empty list and the load
                // ends here.
                if (ids.isEmpty()) {
                    callback.onRequestSuccess(new ArrayList<>());
                    callback.onFinishLoad();
                } else {
                    loadInformation(ids, callback);
                }
            }

            // Ends nothing here, because a success may continue to the information request, which
            // ends the load itself.
            @Override
            public void onRequestDone(String requestId) {
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                // The error code is dropped, since the callback takes only the network flag and
                // the message.
                callback.onRequestFailure(networkError, message);
                callback.onFinishLoad();
            }
        }));
    }

    private void loadInformation(List<Integer> ids, CouponActivityInfoDataCallback callback) {
        CouponActivityInformationBody.Params params = new CouponActivityInformationBody.Params();
        // Sends exactly the ids the search returned, in its order.
        params.setCoupon_activity_ids(ids);
        params.setFull_info(false);
        CouponActivityAPI.getInstance().couponActivityInformation(new CouponActivityInformationBody(params), new ApiCallbackWrapper<>(context, new RequestCallback<CouponActivityInformationResponse>() {
            @Override
            public void onRequestSuccess(CouponActivityInformationResponse response) {
                callback.onRequestSuccess(response.getData());
            }

            // Here the load ends in onRequestDone rather than in the success and failure handlers,
            // so both outcomes share one end call.
            @Override
            public void onRequestDone(String requestId) {
                callback.onFinishLoad();
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                callback.onRequestFailure(networkError, message);
            }
        }));
    }

    /** "Free", "Redeem code", or each point condition as its amount and point name, joined by " + ". */
    @Override
    public String getRedeemTypeName(String redeemType, List<RedeemPointConditionData> conditions,
                                    Map<Integer, PointInformationResponseBean> pointInfoMap,
                                    Map<Integer, PointInformationResponseBean> externalPointInfoMap) {
        // A null redeemType throws NullPointerException, because the switch is on a String.
        switch (redeemType) {
            case "free":
                return context.getString(R.string.home_couponactivityfree);
            case "redeem_code":
                return context.getString(R.string.home_couponactivityredeemcode);
            // Any other type, "point" included, is labelled from its conditions. Each condition
            // fills the couponactivity_redeempoint string with its amount and point title. A point
            // id missing from its map gives an empty title, and trim removes any space that leaves
            // at either end.
            default:
                List<String> parts = new ArrayList<>();
                for (RedeemPointConditionData condition : conditions) {
                    // Point type 0 reads the internal map; any other value reads the external one.
                    Map<Integer, PointInformationResponseBean> names = condition.getPointType() == 0 ? pointInfoMap : externalPointInfoMap;
                    PointInformationResponseBean point = names.get(condition.getPointCondition().getPoint_id());
                    parts.add(context.getString(R.string.couponactivity_redeempoint, condition.getPointCondition().getAmount(),
                            point == null ? "" : point.getTitle()).trim());
                }
                // Two conditions giving "A" and "B" make "A + B"; an empty conditions list gives
                // an empty string.
                return android.text.TextUtils.join(" + ", parts);
        }
    }
}
