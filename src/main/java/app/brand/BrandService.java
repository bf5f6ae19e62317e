/*
 * Retrofit declaration of the two brand endpoints. Each one POSTs a GeneralSignBody and returns
 * the typed reply as an RxJava Observable.
 */
package app.brand;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationResponse;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BrandService {

    @POST("brand/brand_information")
    Observable<BrandInformationResponse> brandInformation(@Body GeneralSignBody body);

    @POST("brand/search_brand")
    Observable<SearchBrandResponse> searchBrand(@Body GeneralSignBody body);
}
