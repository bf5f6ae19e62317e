/*
 * The body of a login-code check, carrying params.verify_code and a top-level temp_access_token.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

/** The SMS code that confirms the login of the temporary token. */
public class LoginVerifyBody {

    private final Params params;
    private final String temp_access_token;

    public LoginVerifyBody(Params params, String tempAccessToken) {
        this.params = params;
        this.temp_access_token = tempAccessToken;
    }

    public static class Params {
        /**
         * Fixed at construction, unlike the setter-based Params of the reset and register bodies.
         */
        private final String verify_code;

        public Params(String verifyCode) {
            this.verify_code = verifyCode;
        }
    }
}
