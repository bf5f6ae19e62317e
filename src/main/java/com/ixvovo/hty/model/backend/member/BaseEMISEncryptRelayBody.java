/*
 * Base for EMIS relay bodies, fixing merchant "HTY" and request body type "x-www-form-urlencoded";
 * each EMIS body in this package tree subclasses it and returns "POST".
 */
package com.ixvovo.hty.model.backend.member;

import com.ixvovo.mmrmfunctionapi.model.encryptrelay.EncryptRelayPayload;

public abstract class BaseEMISEncryptRelayBody<T> extends EncryptRelayPayload<T> {
    @Override
    protected String setMerchant() {
        return "HTY";
    }

    @Override
    protected String setRequestBodyType() {
        return "x-www-form-urlencoded";
    }
}
