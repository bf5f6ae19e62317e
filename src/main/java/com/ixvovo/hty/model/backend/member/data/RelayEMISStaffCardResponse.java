/*
 * Turns the relay payload string into an EMISStaffCardResponse by parsing it as JSON with a new
 * Gson per call; a null string gives null.
 */
package com.ixvovo.hty.model.backend.member.data;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayEMISStaffCardResponse extends BaseEncryptRelayResponse<EMISStaffCardResponse> {

    @Override
    public EMISStaffCardResponse getPayload() {
        Gson gson = new Gson();
        return gson.fromJson(this.getPayloadEncryptString(), EMISStaffCardResponse.class);
    }
}
