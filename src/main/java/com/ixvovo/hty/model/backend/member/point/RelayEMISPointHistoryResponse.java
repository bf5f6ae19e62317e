/*
 * Parses the relay reply's payload string as JSON into an EMISPointHistoryResponse, using a fresh
 * Gson on each getPayload call.
 */
package com.ixvovo.hty.model.backend.member.point;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayEMISPointHistoryResponse extends BaseEncryptRelayResponse<EMISPointHistoryResponse> {

    @Override
    public EMISPointHistoryResponse getPayload() {
        Gson gson = new Gson();
        return gson.fromJson(getPayloadEncryptString(), EMISPointHistoryResponse.class);
    }
}
