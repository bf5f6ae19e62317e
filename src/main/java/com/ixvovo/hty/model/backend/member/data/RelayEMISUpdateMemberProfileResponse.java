/*
 * Each getPayload call parses the relay's payload string as JSON into an
 * EMISUpdateMemberProfileResponse with a newly built Gson; a null payload string returns null.
 */
package com.ixvovo.hty.model.backend.member.data;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayEMISUpdateMemberProfileResponse extends BaseEncryptRelayResponse<EMISUpdateMemberProfileResponse> {

    @Override
    public EMISUpdateMemberProfileResponse getPayload() {
        Gson gson = new Gson();
        return gson.fromJson(this.getPayloadEncryptString(), EMISUpdateMemberProfileResponse.class);
    }
}
