/*
 * The body of a registration-code check, carrying params.verify_code and a top-level
 * temp_access_token from the registration step.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

/** The SMS code of a registration, with the temporary token the registration gave. */
public class RegisterVerifyBody {

    private final Params params;
    private final String temp_access_token;

    public RegisterVerifyBody(Params params, String tempAccessToken) {
        this.params = params;
        this.temp_access_token = tempAccessToken;
    }

    public static class Params {
        /**
         * Left null until setVerify_code is called.
         */
        private String verify_code;

        public void setVerify_code(String verify_code) {
            this.verify_code = verify_code;
        }
    }
}
