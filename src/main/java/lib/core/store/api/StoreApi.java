/*
 * Retrofit client for the StoreService endpoints. Each method encrypts its body and subscribes the
 * call with the caller's ApiCallbackWrapper; one instance serves every caller until resetInstance
 * drops it.
 */
package lib.core.store.api;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBody;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryBody;

import lib.core.network.callback.ApiCallbackWrapper;

/** Store endpoints: store search, store information and the store categories of a brand. */
public class StoreApi extends MMRMBase_API {

    private static volatile StoreApi instance;
    /**
     * Built only when getServerUrl() is not empty.
     */
    private StoreService service;

    private StoreApi() {
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(StoreService.class);
        }
    }

    public static StoreApi getInstance() {
        // Double-checked locking: the volatile field makes another thread see a fully built
        // client.
        if (instance == null) {
            synchronized (StoreApi.class) {
                if (instance == null) {
                    instance = new StoreApi();
                }
            }
        }
        return instance;
    }

    public void searchStore(SearchStoreBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.searchStore(encrypt(body)), callback);
    }

    public void getStoreInformation(StoreInformationBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.storeInformation(encrypt(body)), callback);
    }

    public void getStoreCategory(StoreCategoryBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.storeCategory(encrypt(body)), callback);
    }

    @Override
    public void resetInstance() {
        // The next getInstance builds a new client, checking the server URL again.
        instance = null;
    }
}
