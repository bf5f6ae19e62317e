/*
 * Parses getPayloadEncryptString() into an EMISLoginResponse, whose getData then performs the
 * second conversion to the login bean.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayEMISLoginResponse extends BaseEncryptRelayResponse<EMISLoginResponse> {

    @Override
    public EMISLoginResponse getPayload() {
        return new Gson().fromJson(getPayloadEncryptString(), EMISLoginResponse.class);
    }
}
