/*
 * A single shared instance whose methods write info-level Timber logs for opening a store detail,
 * a search tap and a filter change; openStoreDetail logs the store id and the filter event logs
 * the brand ids.
 */
package com.ixvovo.mmrmstore.helper;

import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

import timber.log.Timber;

/** The store module's events; nothing in this app subscribes, so they are logged. */
public class StoreModuleEventHelper {

    private static final StoreModuleEventHelper instance = new StoreModuleEventHelper();

    public static StoreModuleEventHelper getInstance() {
        return instance;
    }

    public void openStoreDetail(StoreInformationBean store) {
        Timber.i("open store detail %d", store.getStore_id());
    }

    public void storeClickSearch() {
        Timber.i("store list search");
    }

    public void storeListDidSetFilter(SearchStoreBody.Params params) {
        Timber.i("store list filter %s", params.getBrand_ids());
    }
}
