/*
 * A process-wide cache of store information, loaded from the server in three chained requests:
 * every brand id, then the store ids of those brands, then the details of those stores. Each step
 * starts the next one from its success callback. Any failure goes to the load request's failure
 * callback and ends the chain. The last step caches each returned store under its code and answers
 * the load request with one entry for every requested code, using an empty bean for codes with no
 * cached data.
 */
package com.ixvovo.hty.storecache;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Stream;

import com.ixvovo.mmrmnetwork.model.BaseCacheData;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandBody;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationResponse;

import app.brand.BrandApi;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.core.store.api.StoreApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StoreInformationCache extends BaseInformationCache<StoreInformationBean> {

    private StoreInformationCache() {
        super();
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile StoreInformationCache instance;

    /**
     * The unlocked null check skips synchronization once the instance exists; the check inside the
     * lock stops two threads from both creating one.
     */
    public static StoreInformationCache getInstance() {
        if (instance == null) {
            synchronized (StoreInformationCache.class) {
                if (instance == null) {
                    instance = new StoreInformationCache();
                }
            }
        }
        return instance;
    }

    /**
     * Loads all brand ids, then continues with the stores of those brands.
     */
    private void fetchBrandIds(Context context, boolean fetchAll, BaseInformationCache<StoreInformationBean>.LoadRequest loadCallback) {
        BrandApi.getInstance().searchBrand(
                new SearchBrandBody(),
                new ApiCallbackWrapper<>(
                        context,
                        new RequestCallback<SearchBrandResponse>() {
                            @Override
                            public void onRequestSuccess(SearchBrandResponse searchBrandResponse) {
                                // The whole brand id list returned here becomes the brand filter
                                // for the store search.
                                fetchStores(context, fetchAll, searchBrandResponse.getData(), loadCallback);
                            }

                            @Override
                            public void onRequestDone(String requestId) {

                            }

                            @Override
                            public void onRequestFailure(boolean networkError, String code, String message) {
                                // The failure callback is optional; without one, a failed step
                                // ends the load with no callback at all.
                                if (loadCallback.getFailureCallback() != null) {
                                    loadCallback.getFailureCallback().onFailure(networkError, code, message);
                                }
                            }
                        }
                )
        );
    }

    /**
     * Loads the store ids of the given brands.
     */
    private void fetchStores(Context context, boolean fetchAll, List<Integer> items, BaseInformationCache<StoreInformationBean>.LoadRequest loadCallback) {
        SearchStoreBody.Params params = new SearchStoreBody.Params();
        params.setBrand_ids(items);
        StoreApi.getInstance().searchStore(
                new SearchStoreBody(params),
                new ApiCallbackWrapper<>(
                        context,
                        new RequestCallback<SearchStoreResponse>() {
                            @Override
                            public void onRequestSuccess(SearchStoreResponse searchStoreResponse) {
                                // Store ids pass through a HashSet, so a store listed more than
                                // once is requested only once, and their order is not kept.
                                fetchStoreInformation(context, new HashSet<>(searchStoreResponse.getData()), fetchAll, loadCallback);
                            }

                            @Override
                            public void onRequestDone(String requestId) {

                            }

                            @Override
                            public void onRequestFailure(boolean networkError, String code, String message) {
                                if (loadCallback.getFailureCallback() != null) {
                                    loadCallback.getFailureCallback().onFailure(networkError, code, message);
                                }
                            }
                        }
                )
        );
    }

    /**
     * Loads the information of the given stores into the cache and reports the requested codes.
     */
    private void fetchStoreInformation(Context context, Set<Integer> items, boolean fetchAll, BaseInformationCache<StoreInformationBean>.LoadRequest loadCallback) {
        StoreInformationBody.Params params = new StoreInformationBody.Params();
        // fetchAll chooses between the "all" and "summary" query levels, and it is also stored
        // with each cached entry.
        params.setQuery_info(fetchAll ? "all" : "summary");
        params.setStore_ids(new ArrayList<>(items));
        StoreApi.getInstance().getStoreInformation(
                new StoreInformationBody(params),
                new ApiCallbackWrapper<>(
                        context,
                        new RequestCallback<StoreInformationResponse>() {
                            @Override
                            public void onRequestSuccess(StoreInformationResponse storeInformationResponse) {
                                Stream.of(storeInformationResponse.getData())
                                        .forEach(
                                                storeInformationBean -> {
                                                    // Stores without a code are skipped, because the
                                                    // code is the cache key.
                                                    if (!TextUtils.isEmpty(storeInformationBean.getCode())) {
                                                        putCache(storeInformationBean.getCode(), storeInformationBean, fetchAll);
                                                    }
                                                }
                                        );
                                // The result map is built from the codes the load request asked
                                // for, not from what the server returned, so it holds exactly one
                                // entry per distinct requested code.
                                Map<String, StoreInformationBean> map = new HashMap<>();
                                Stream.of(loadCallback.getCodes())
                                        .forEach(
                                                code -> {
                                                    // A code missing from the cache gets a new empty
                                                    // StoreInformationBean in the result; that
                                                    // placeholder is not put into the cache.
                                                    BaseCacheData<StoreInformationBean> baseCacheData = getCacheMap().get(code);
                                                    if (baseCacheData == null) {
                                                        baseCacheData = new BaseCacheData<>(fetchAll, new StoreInformationBean());
                                                    }
                                                    StoreInformationBean data = baseCacheData.getCacheInformationBean();
                                                    map.put(code, data);
                                                }
                                        );
                                // Unlike the failure callback, the data callback is called without
                                // a null check, so the load request must set it.
                                loadCallback.getCallback().onDataLoad(map);
                            }

                            @Override
                            public void onRequestDone(String requestId) {

                            }

                            @Override
                            public void onRequestFailure(boolean networkError, String code, String message) {
                                if (loadCallback.getFailureCallback() != null) {
                                    loadCallback.getFailureCallback().onFailure(networkError, code, message);
                                }
                            }
                        }
                )
        );
    }

    @Override
    protected void fetchFromServer(Context context, Set<String> codes, boolean fetchAll, BaseInformationCache<StoreInformationBean>.LoadRequest loadCallBack) {
        // The codes argument does not narrow the requests: the chain fetches the stores of every
        // brand, and the requested codes reach the last step through loadCallBack.getCodes().
        fetchBrandIds(context, fetchAll, loadCallBack);
    }

    @Override
    protected StoreInformationBean getDefaultInfo() {
        // Returns a new empty bean on each call, so no two callers share one default instance.
        return new StoreInformationBean();
    }
}
