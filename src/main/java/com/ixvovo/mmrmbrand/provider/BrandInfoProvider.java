/*
 * Supplies brand ids and brand details through BrandApi, keeping every loaded brand in an
 * in-memory map keyed by brand id. init must run first, since each request wraps its callback with
 * the stored Context. Both getBrandInformation and searchBrandWithInformation go through
 * loadInformation, which asks the server only for ids not yet cached (or for all of them when
 * forced) and then answers from the cache. searchBrandWithInformation first fetches the id list
 * with searchBrand, then loads details for those ids and returns them in search order.
 */
package com.ixvovo.mmrmbrand.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBody;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationResponse;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandBody;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.brand.BrandApi;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/**
 * The brand module's answer to BaseBrandInfoProvider, through BrandApi. Brand information is kept
 * once loaded; a forced call loads it again.
 */
public class BrandInfoProvider implements BaseBrandInfoProvider {

    /**
     * Set by init and null before it; handed to every ApiCallbackWrapper.
     */
    private Context context;
    /**
     * Brand id to brand details; each successful fetch adds or replaces entries and nothing
     * removes them, so the map grows for the life of the provider.
     */
    private final Map<Integer, BrandInformationBean> cache = new HashMap<>();

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void searchBrand(RequestCallback<SearchBrandResponse> callback) {
        BrandApi.getInstance().searchBrand(new SearchBrandBody(), new ApiCallbackWrapper<>(context, callback));
    }

    @Override
    public void getBrandInformation(List<Integer> brandIds, InformationDataCallback<BrandInformationBean> callback) {
        getBrandInformation(brandIds, false, callback);
    }

    /** A failed load reports the brands already known. */
    @Override
    public void getBrandInformation(List<Integer> brandIds, boolean forced, InformationDataCallback<BrandInformationBean> callback) {
        // A failure is answered through the data callback with whatever the cache already holds,
        // not reported as an error; e.g. ids [1, 2] with only 1 cached give a map holding just 1.
        loadInformation(brandIds, forced, callback, (networkError, code, message) -> callback.onDataLoad(known(brandIds)));
    }

    @Override
    public void searchBrandWithInformation(Context context, boolean forced, BrandListCallback callback, InformationDataLoadFailureCallback failureCallback) {
        searchBrand(new RequestCallback<SearchBrandResponse>() {
            @Override
            public void onRequestSuccess(SearchBrandResponse response) {
                // A null id list is treated as empty, so loadInformation answers at once with an
                // empty map and the callback gets an empty list with count 0.
                List<Integer> ids = response.getData() == null ? new ArrayList<>() : response.getData();
                loadInformation(ids, forced, map -> {
                    List<BrandInformationBean> brands = new ArrayList<>();
                    // Walks the ids rather than the map so the brands keep search order; ids
                    // without details are skipped.
                    for (Integer id : ids) {
                        if (map.get(id) != null) {
                            brands.add(map.get(id));
                        }
                    }
                    callback.onDataLoad(brands, brands.size());
                }, failureCallback);
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                // A failed search goes straight to the failure callback and no details are loaded.
                failureCallback.onFailure(networkError, code, message);
            }

            @Override
            public void onRequestDone(String requestTag) {
            }
        });
    }

    private void loadInformation(List<Integer> brandIds, boolean forced, InformationDataCallback<BrandInformationBean> callback,
                                 InformationDataLoadFailureCallback failureCallback) {
        // Collects the ids to fetch: every id when forced, otherwise only the uncached ones; a
        // duplicated id is kept twice.
        List<Integer> missing = new ArrayList<>();
        for (Integer id : brandIds) {
            if (forced || !cache.containsKey(id)) {
                missing.add(id);
            }
        }
        // When everything is cached the answer comes synchronously, before this method returns,
        // and no request is sent.
        if (missing.isEmpty()) {
            callback.onDataLoad(known(brandIds));
            return;
        }
        BrandInformationBody.Params params = new BrandInformationBody.Params();
        params.setBrand_ids(missing);
        BrandApi.getInstance().fetchBrandInformation(new BrandInformationBody(params), new ApiCallbackWrapper<>(context, new RequestCallback<BrandInformationResponse>() {
            @Override
            public void onRequestSuccess(BrandInformationResponse response) {
                if (response.getData() != null) {
                    for (BrandInformationBean bean : response.getData()) {
                        // Keys by the id in the response, not the requested one; an id the server
                        // leaves out stays absent, or keeps its old entry when forced.
                        cache.put(bean.getBrand_id(), bean);
                    }
                }
                // Answers with every requested id the cache now knows, fresh entries mixed with
                // ones cached earlier.
                callback.onDataLoad(known(brandIds));
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                failureCallback.onFailure(networkError, code, message);
            }

            @Override
            public void onRequestDone(String requestTag) {
            }
        }));
    }

    /**
     * Builds a new map so callers never hold the cache itself; ids not in the cache are left out.
     */
    private Map<Integer, BrandInformationBean> known(List<Integer> brandIds) {
        Map<Integer, BrandInformationBean> map = new HashMap<>();
        for (Integer id : brandIds) {
            if (cache.containsKey(id)) {
                map.put(id, cache.get(id));
            }
        }
        return map;
    }
}
