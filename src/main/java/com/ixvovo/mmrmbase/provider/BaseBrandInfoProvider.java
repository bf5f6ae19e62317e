/*
 * Declares the brand lookups other modules reach through the router. There is a plain search that
 * returns brand ids, an information lookup keyed by brand id, and a combined search that delivers
 * the full brand list with its count. Failures of the combined search go to a separate
 * InformationDataLoadFailureCallback.
 */
package com.ixvovo.mmrmbase.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;

import java.util.List;

import lib.core.network.callback.RequestCallback;

/**
 * Brands for the screens; routed as R.string.provider_brand.
 */
public interface BaseBrandInfoProvider extends IProvider {

    /** The ids of the brands on show. */
    void searchBrand(RequestCallback<SearchBrandResponse> callback);

    /** The information of the given brands, by brand id (from the cache unless forced). */
    void getBrandInformation(List<Integer> brandIds, boolean forced, InformationDataCallback<BrandInformationBean> callback);

    /**
     * Same lookup as above without the force flag.
     */
    void getBrandInformation(List<Integer> brandIds, InformationDataCallback<BrandInformationBean> callback);

    /** Every brand on show with its information, in display order, and their count. */
    void searchBrandWithInformation(Context context, boolean forced, BrandListCallback callback, InformationDataLoadFailureCallback failureCallback);

    /**
     * Receives the loaded brands in one call together with their count.
     */
    interface BrandListCallback {
        void onDataLoad(List<BrandInformationBean> brands, int count);
    }
}
