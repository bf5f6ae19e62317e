/*
 * Retrofit interface for the store endpoints; StoreApi creates it and passes each body already
 * encrypted into a GeneralSignBody.
 */
package lib.core.store.api;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationResponse;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StoreService {

    /**
     * Each method posts to its path relative to the builder's base URL and returns the reply as an
     * Observable.
     */
    @POST("store/search_store")
    Observable<SearchStoreResponse> searchStore(@Body GeneralSignBody body);

    @POST("store/store_information")
    Observable<StoreInformationResponse> storeInformation(@Body GeneralSignBody body);

    @POST("store/store_category")
    Observable<StoreCategoryResponse> storeCategory(@Body GeneralSignBody body);
}
