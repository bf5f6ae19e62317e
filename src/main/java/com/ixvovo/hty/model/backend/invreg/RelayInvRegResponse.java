/*
 * Turns the relay response's payload string into an InvRegResponse using Gson.
 */
package com.ixvovo.hty.model.backend.invreg;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

/**
 * Parses the payload string as JSON into the invoice registration result; null or empty text
 * gives null.
 */
public class RelayInvRegResponse extends BaseEncryptRelayResponse<InvRegResponse> {

    @Override
    public InvRegResponse getPayload() {
        // A new Gson parses the string on every call, so each getPayload returns a separate
        // object, and malformed JSON throws from here.
        return new Gson().fromJson(getPayloadEncryptString(), InvRegResponse.class);
    }
}
