package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponAvailableStoreBean;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

import java.util.List;

import lib.core.network.callback.RequestCallback;

/**
 * Stores for the screens; routed as R.string.provider_store.
 */
public interface BaseStoreInfoProvider extends IProvider {

    /** The ids of the stores that match. */
    void searchStore(SearchStoreBody.Params params, RequestCallback<SearchStoreResponse> callback);

    /** The stores that match, with their summary information. */
    void getStoreInformation(SearchStoreBody.Params params, StoreInfoGetterCallback callback);

    /** The information ("all" or "summary") of the given stores, by store id. */
    void storeInformation(List<Integer> storeIds, String queryInfo, InformationDataCallback<StoreInformationBean> callback,
                          InformationDataLoadFailureCallback failureCallback);

    /** The stores a coupon can be used at, and whether it is good at every brand. */
    void searchCouponAvailableStore(int couponId, SingleInformationDataCallback<CouponAvailableStoreBean> callback,
                                    InformationDataLoadFailureCallback failureCallback);
}
