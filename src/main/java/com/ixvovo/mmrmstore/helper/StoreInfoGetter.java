/*
 * Chains two StoreApi requests: searchStore gets store ids, then loadInformation fetches their
 * details, while getStoreInformation starts straight from known ids. Every result goes to the
 * single StoreInfoGetterCallback, which both entry points call at once.
 */
package com.ixvovo.mmrmstore.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationResponse;

import java.util.ArrayList;
import java.util.List;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.core.store.api.StoreApi;

/**
 * Loads stores for a screen: a search gives store ids, then their information. The callback hears
 * onStartLoad, then onRequestSuccess (in the order of the ids) or onRequestFailure, then
 * onFinishLoad.
 */
public class StoreInfoGetter {

    private final Context context;
    /**
     * Set through setStoreInfoGetterCallback before any load, since every path calls it directly.
     */
    private StoreInfoGetterCallback callback;

    public StoreInfoGetter(Context context) {
        this.context = context;
    }

    public void setStoreInfoGetterCallback(StoreInfoGetterCallback callback) {
        this.callback = callback;
    }

    public void searchStore(SearchStoreBody.Params params, String queryInfo) {
        callback.onStartLoad();
        StoreApi.getInstance().searchStore(new SearchStoreBody(params), new ApiCallbackWrapper<>(context, new RequestCallback<SearchStoreResponse>() {
            @Override
            public void onRequestSuccess(SearchStoreResponse response) {
                // With no ids the detail request is skipped: the callback gets an empty list, and
                // this branch ends the load itself.
                if (response.getData() == null || response.getData().isEmpty()) {
                    callback.onRequestSuccess(new ArrayList<>());
                    callback.onFinishLoad();
                } else {
                    loadInformation(response.getData(), queryInfo);
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String code, String message) {
                // A failed search ends the load here, since no detail request follows.
                callback.onRequestFailure(isNetworkError, message);
                callback.onFinishLoad();
            }

            // Empty so onFinishLoad is not sent here, because after a non-empty result the detail
            // request still runs and sends it.
            @Override
            public void onRequestDone(String requestTag) {
            }
        }));
    }

    public void getStoreInformation(List<Integer> storeIds, String queryInfo) {
        callback.onStartLoad();
        loadInformation(storeIds, queryInfo);
    }

    private void loadInformation(List<Integer> storeIds, String queryInfo) {
        // queryInfo goes into the request unchanged; StoreInfoProvider passes summary for
        // searches.
        StoreInformationBody.Params params = new StoreInformationBody.Params();
        params.setQuery_info(queryInfo);
        params.setStore_ids(storeIds);
        StoreApi.getInstance().getStoreInformation(new StoreInformationBody(params), new ApiCallbackWrapper<>(context, new RequestCallback<StoreInformationResponse>() {
            @Override
            public void onRequestSuccess(StoreInformationResponse response) {
                // A null data field becomes an empty list, so the callback never receives null.
                callback.onRequestSuccess(response.getData() == null ? new ArrayList<>() : response.getData());
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String code, String message) {
                callback.onRequestFailure(isNetworkError, message);
            }

            @Override
            public void onRequestDone(String requestTag) {
                // Finishing here, not in the success and failure hooks, gives both outcomes one
                // shared end point.
                callback.onFinishLoad();
            }
        }));
    }
}
