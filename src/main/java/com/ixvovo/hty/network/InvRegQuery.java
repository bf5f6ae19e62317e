/*
 * Retrofit interface that POSTs the signed invoice-registration body to the shared relay path and
 * parses the reply as RelayInvRegResponse.
 */
package com.ixvovo.hty.network;

import com.ixvovo.hty.model.backend.invreg.RelayInvRegResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InvRegQuery {
    @POST("function/encrypt_relay")
    Observable<RelayInvRegResponse> invoiceRegister(@Body GeneralSignBody body);
}
