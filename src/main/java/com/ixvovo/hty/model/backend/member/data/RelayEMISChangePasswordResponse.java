/*
 * Parses the relay's payload string as JSON into an EMISChangePasswordResponse with a Gson created
 * per getPayload call; a null payload string returns null.
 */
package com.ixvovo.hty.model.backend.member.data;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayEMISChangePasswordResponse extends BaseEncryptRelayResponse<EMISChangePasswordResponse> {

    @Override
    public EMISChangePasswordResponse getPayload() {
        Gson gson = new Gson();
        return gson.fromJson(this.getPayloadEncryptString(), EMISChangePasswordResponse.class);
    }
}
