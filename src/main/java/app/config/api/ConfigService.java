package app.config.api;

import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigResponse;
import com.ixvovo.mmrmconfigapi.model.backend.BriefCopywrtingConfigResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.l;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths are relative to the server URL from AppConfig. Bodies must already be signed by ConfigApi.
 */
public interface ConfigService {

    @POST("config/brief_config")
    l<BriefConfigResponse> briefConfig(@Body GeneralSignBody body);

    @POST("config/brief_copywriting_config")
    l<BriefCopywrtingConfigResponse> briefCopywritingConfig(@Body GeneralSignBody body);
}
