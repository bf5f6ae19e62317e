/*
 * Parses the relay's payload string as JSON into an EMISMobileCheckResponse, with a new Gson on
 * each getPayload call; a null payload string gives null.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayEMISMobileCheckResponse extends BaseEncryptRelayResponse<EMISMobileCheckResponse> {

    @Override
    public EMISMobileCheckResponse getPayload() {
        Gson gson = new Gson();
        return gson.fromJson(this.getPayloadEncryptString(), EMISMobileCheckResponse.class);
    }
}
