/*
 * Request body that carries only the temporary registration token, so the server sends a fresh SMS
 * code to that registration.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

/** Asks for a new SMS code for the registration of the temporary token. */
public class ResendRegisterVerifyBody {

    private final String temp_access_token;

    public ResendRegisterVerifyBody(String tempAccessToken) {
        this.temp_access_token = tempAccessToken;
    }
}
