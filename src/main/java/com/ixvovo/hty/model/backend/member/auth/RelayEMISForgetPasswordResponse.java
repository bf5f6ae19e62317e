/*
 * Turns the relay reply for the forgotten-password call into an EMISForgetPasswordResponse by
 * parsing getPayloadEncryptString() with a new Gson on each call.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayEMISForgetPasswordResponse extends BaseEncryptRelayResponse<EMISForgetPasswordResponse> {

    @Override
    public EMISForgetPasswordResponse getPayload() {
        return new Gson().fromJson(getPayloadEncryptString(), EMISForgetPasswordResponse.class);
    }
}
