/*
 * Retrofit interface for the two configuration endpoints; both POST a signed GeneralSignBody and
 * emit the typed response through an Observable.
 */
package app.config.api;

import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigResponse;
import com.ixvovo.mmrmconfigapi.model.backend.BriefCopywrtingConfigResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConfigService {

    @POST("config/brief_config")
    Observable<BriefConfigResponse> briefConfig(@Body GeneralSignBody body);

    @POST("config/brief_copywriting_config")
    Observable<BriefCopywrtingConfigResponse> briefCopywritingConfig(@Body GeneralSignBody body);
}
