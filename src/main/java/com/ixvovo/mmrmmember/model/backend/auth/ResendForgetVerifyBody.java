/*
 * The body of a resend request for a reset code. Its single field is the reset's temp_token.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

/** Asks for a new SMS code for the password reset of the temporary token. */
public class ResendForgetVerifyBody {

    private final String temp_token;

    public ResendForgetVerifyBody(String tempToken) {
        this.temp_token = tempToken;
    }
}
