/*
 * getPayload parses the relay's payload string as JSON into an EMISMemberProfileResponse using a
 * fresh Gson each time; a null string yields null.
 */
package com.ixvovo.hty.model.backend.member.data;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayEMISMemberProfileResponse extends BaseEncryptRelayResponse<EMISMemberProfileResponse> {

    @Override
    public EMISMemberProfileResponse getPayload() {
        Gson gson = new Gson();
        return gson.fromJson(this.getPayloadEncryptString(), EMISMemberProfileResponse.class);
    }
}
