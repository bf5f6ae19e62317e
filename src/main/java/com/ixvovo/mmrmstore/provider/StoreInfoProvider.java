/*
 * Serves BaseStoreInfoProvider's store requests from StoreApi and coupon-store requests from
 * CouponApi, wrapping each callback in ApiCallbackWrapper with the context from init. Store
 * information goes through a fresh StoreInfoGetter per call, so concurrent calls never share a
 * callback; storeInformation turns the returned list into a map keyed by store id.
 */
package com.ixvovo.mmrmstore.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.provider.BaseStoreInfoProvider;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmmycouponapi.model.backend.CouponAvailableStoreBody;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponAvailableStoreBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponAvailableStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.core.store.api.StoreApi;
import lib.shared.coupon.api.CouponApi;

/** The store module's answer to BaseStoreInfoProvider, through StoreApi. */
public class StoreInfoProvider implements BaseStoreInfoProvider {

    /**
     * Null until init runs, and every request hands it to ApiCallbackWrapper, so init must come
     * first.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void searchStore(SearchStoreBody.Params params, RequestCallback<SearchStoreResponse> callback) {
        // The caller's callback is wrapped as it is, with no extra processing.
        StoreApi.getInstance().searchStore(new SearchStoreBody(params), new ApiCallbackWrapper<>(context, callback));
    }

    @Override
    public void getStoreInformation(SearchStoreBody.Params params, StoreInfoGetterCallback callback) {
        StoreInfoGetter getter = new StoreInfoGetter(context);
        getter.setStoreInfoGetterCallback(callback);
        // Searches, then fetches details with the summary query; the caller's callback sees the
        // whole start, result and finish sequence.
        getter.searchStore(params, "summary");
    }

    @Override
    public void storeInformation(List<Integer> storeIds, String queryInfo, InformationDataCallback<StoreInformationBean> callback,
                                 InformationDataLoadFailureCallback failureCallback) {
        StoreInfoGetter getter = new StoreInfoGetter(context);
        getter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            // Start and finish events are dropped, so this caller only gets data or a failure.
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> list) {
                // Keys by store_id, so a duplicate id keeps the last bean: for ids 3, 5, 3 the map
                // holds two entries, with the second 3 winning.
                Map<Integer, StoreInformationBean> map = new HashMap<>();
                for (StoreInformationBean bean : list) {
                    map.put(bean.getStore_id(), bean);
                }
                callback.onDataLoad(map);
            }

            @Override
            public void onRequestFailure(boolean isServerFault, String errorMessage) {
                // The getter gives no error code, so an empty code is passed along with the flag
                // and the message.
                failureCallback.onFailure(isServerFault, "", errorMessage);
            }

            @Override
            public void onFinishLoad() {
            }
        });
        // The ids are fetched directly, with no search first.
        getter.getStoreInformation(storeIds, queryInfo);
    }

    @Override
    public void searchCouponAvailableStore(int couponId, SingleInformationDataCallback<CouponAvailableStoreBean> callback,
                                           InformationDataLoadFailureCallback failureCallback) {
        CouponAvailableStoreBody.Params params = new CouponAvailableStoreBody.Params();
        params.setCoupon_id(couponId);
        CouponApi.getInstance().searchCouponAvailableStore(new CouponAvailableStoreBody(params), new ApiCallbackWrapper<>(context, new RequestCallback<CouponAvailableStoreResponse>() {
            @Override
            public void onRequestSuccess(CouponAvailableStoreResponse response) {
                // The response data is passed on as it is, with no null check.
                callback.onDataLoad(response.getData());
            }

            @Override
            public void onRequestDone(String requestId) {
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                failureCallback.onFailure(networkError, code, message);
            }
        }));
    }
}
