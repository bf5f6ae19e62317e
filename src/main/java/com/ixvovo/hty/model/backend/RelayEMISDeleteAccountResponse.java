/*
 * Turns the encrypted-relay reply for account deletion into an EMISDeleteAccountResponse.
 */
package com.ixvovo.hty.model.backend;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayEMISDeleteAccountResponse extends BaseEncryptRelayResponse<EMISDeleteAccountResponse> {
    @Override
    public EMISDeleteAccountResponse getPayload() {
        // Parses getDecryptedPayloadString() with a new Gson, so every call returns a separate
        // object.
        return new Gson().fromJson(getDecryptedPayloadString(), EMISDeleteAccountResponse.class);
    }
}
