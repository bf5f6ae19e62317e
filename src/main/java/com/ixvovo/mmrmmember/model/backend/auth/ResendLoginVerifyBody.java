/*
 * The body of a resend request for a login code. Its single field is the login's
 * temp_access_token.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

/** Asks for a new SMS code for the login of the temporary token. */
public class ResendLoginVerifyBody {

    private final String temp_access_token;

    public ResendLoginVerifyBody(String tempAccessToken) {
        this.temp_access_token = tempAccessToken;
    }
}
