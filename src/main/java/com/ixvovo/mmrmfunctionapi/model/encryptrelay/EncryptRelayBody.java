/*
 * Holds the trans code and the already encrypted payload under params. Every field is final, so
 * the body never changes after construction.
 */
package com.ixvovo.mmrmfunctionapi.model.encryptrelay;

/** The request model of function/encrypt_relay: the API path (trans code) and the AES payload. */
public class EncryptRelayBody {

    private final Params params;

    public EncryptRelayBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private final String api_path;
        private final String payload;

        public Params(String apiPath, String payload) {
            this.api_path = apiPath;
            this.payload = payload;
        }
    }
}
