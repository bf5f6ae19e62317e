/*
 * The body of a reset-code check, carrying params.verify_code and a top-level temp_token.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

/** The SMS code that confirms the password reset of the temporary token. */
public class ForgetPasswordVerifyBody {

    private final Params params;
    private final String temp_token;

    public ForgetPasswordVerifyBody(Params params, String tempToken) {
        this.params = params;
        this.temp_token = tempToken;
    }

    public static class Params {
        /**
         * Left null until setVerify_code is called.
         */
        private String verify_code;

        public void setVerify_code(String verifyCode) {
            this.verify_code = verifyCode;
        }
    }
}
