/*
 * Retrofit interface for the login endpoints. Paths are relative to the base URL the Retrofit
 * builder was given, and each call returns an Observable of its own response type.
 */
package com.ixvovo.mmrm3rdlogin.network;

import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithExternalMemberResponse;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithProviderResponse;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithThirdCRMDataResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** Third-party login calls; each posts the signed GeneralSignBody from encrypt. */
public interface ThirdPartyLoginService {

    @POST("third_party_login/login_with_external_member")
    Observable<LoginWithExternalMemberResponse> loginWithExternalMember(@Body GeneralSignBody body);

    @POST("third_party_login/login_with_provider")
    Observable<LoginWithProviderResponse> loginWithProvider(@Body GeneralSignBody body);

    /**
     * The CRM data login posts to its own path but, like the other two, answers with a single data
     * string.
     */
    @POST("third_party_login/login_with_third_crm_data")
    Observable<LoginWithThirdCRMDataResponse> loginWithThirdCRMData(@Body GeneralSignBody body);
}
