/*
 * Each getPayload call parses the relay's payload string as JSON into an EMISSendVerifyResponse
 * with a fresh Gson; a null payload string returns null.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayEMISSendVerifyResponse extends BaseEncryptRelayResponse<EMISSendVerifyResponse> {

    @Override
    public EMISSendVerifyResponse getPayload() {
        Gson gson = new Gson();
        return gson.fromJson(this.getPayloadEncryptString(), EMISSendVerifyResponse.class);
    }
}
