/*
 * Holds the relay's result codes as plain strings and the merchant's reply still encrypted. The
 * payload field is decrypted only when it is read through the decrypting getters, and each
 * subclass supplies getPayload.
 */
package com.ixvovo.mmrmfunctionapi.model.encryptrelay;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;

/**
 * Reply of function/encrypt_relay: the relay's rc, rm and rm_detail, and the merchant's answer
 * AES-encrypted in payload. Each subclass parses the decrypted payload into its own type.
 */
public abstract class BaseEncryptRelayResponse<T> {

    private String rc;
    private String rm;
    private String rm_detail;
    private String payload;

    public String getRc() {
        return rc;
    }

    public String getRm() {
        return rm;
    }

    public String getRmDetail() {
        return rm_detail;
    }

    public abstract T getPayload();

    /** The payload as the merchant sent it (JSON), decrypted from the encrypted payload string. */
    public String getPayloadEncryptString() {
        // Decrypts on every call using the application context; the decrypted result is not kept.
        return EncryptHelper.decryptParamsAES(BaseMyApplication.getContext(), payload);
    }

    /**
     * Returns the same decrypted string as getPayloadEncryptString.
     */
    public String getDecryptedPayloadString() {
        return getPayloadEncryptString();
    }
}
