/*
 * Subclasses fix the merchant, HTTP method and body type by overriding the set methods. These run
 * from field initializers during base construction, before any subclass field is set, so they must
 * return constants.
 */
package com.ixvovo.mmrmfunctionapi.model.encryptrelay;

/**
 * What the relay forwards: the merchant it goes to, the HTTP method and body type it uses there,
 * and the body. Serialized to JSON and AES-encrypted into the relay request.
 */
public abstract class EncryptRelayPayload<T> {

    private final String merchant = setMerchant();
    private final String http_method = setHttpMethod();
    private final String request_body_type = setRequestBodyType();
    private T body;

    protected abstract String setMerchant();

    protected abstract String setHttpMethod();

    protected abstract String setRequestBodyType();

    public void setBody(T body) {
        this.body = body;
    }
}
