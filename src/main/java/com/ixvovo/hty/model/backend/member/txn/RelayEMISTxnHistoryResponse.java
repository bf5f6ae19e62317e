/*
 * Parses the relay reply's payload string as JSON into an EMISTxnHistoryResponse, with a new Gson
 * each time getPayload runs.
 */
package com.ixvovo.hty.model.backend.member.txn;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayEMISTxnHistoryResponse extends BaseEncryptRelayResponse<EMISTxnHistoryResponse> {

    @Override
    public EMISTxnHistoryResponse getPayload() {
        Gson gson = new Gson();
        return gson.fromJson(getPayloadEncryptString(), EMISTxnHistoryResponse.class);
    }
}
