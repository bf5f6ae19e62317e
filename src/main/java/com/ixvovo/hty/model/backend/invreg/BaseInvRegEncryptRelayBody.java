/*
 * Base for invoice-registration relay bodies: subclasses inherit merchant "HTY-InvReg" and request
 * body type "soap", and add their own HTTP method and body, as InvRegBody does.
 */
package com.ixvovo.hty.model.backend.invreg;

import com.ixvovo.mmrmfunctionapi.model.encryptrelay.EncryptRelayPayload;

public abstract class BaseInvRegEncryptRelayBody<T> extends EncryptRelayPayload<T> {

    @Override
    protected String setMerchant() {
        return "HTY-InvReg";
    }

    @Override
    protected String setRequestBodyType() {
        return "soap";
    }
}
