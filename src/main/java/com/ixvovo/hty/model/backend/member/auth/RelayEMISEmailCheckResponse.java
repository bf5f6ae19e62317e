/*
 * Turns the relay reply for the email check into an EMISEmailCheckResponse by parsing
 * getPayloadEncryptString() with a new Gson on each call.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayEMISEmailCheckResponse extends BaseEncryptRelayResponse<EMISEmailCheckResponse> {

    @Override
    public EMISEmailCheckResponse getPayload() {
        return new Gson().fromJson(getPayloadEncryptString(), EMISEmailCheckResponse.class);
    }
}
