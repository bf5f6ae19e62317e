/*
 * Turns the relay payload string into an EMISRegisterResponse by parsing it as JSON with a Gson
 * built per call, so a null string yields null.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayEMISRegisterResponse extends BaseEncryptRelayResponse<EMISRegisterResponse> {

    @Override
    public EMISRegisterResponse getPayload() {
        Gson gson = new Gson();
        return gson.fromJson(this.getPayloadEncryptString(), EMISRegisterResponse.class);
    }
}
