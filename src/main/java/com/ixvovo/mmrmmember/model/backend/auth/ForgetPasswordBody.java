/*
 * The body of a request that starts a password reset. With Gson's default field naming, the
 * snake_case fields become the JSON keys, nested under params.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

/** Starts a password reset: the account with its security question and answer. */
public class ForgetPasswordBody {

    private final Params params;

    public ForgetPasswordBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private final String account;
        private final String security_question;
        private final String security_answer;

        /**
         * The values are stored as given; nothing is checked or trimmed.
         */
        public Params(String account, String securityQuestion, String securityAnswer) {
            this.account = account;
            this.security_question = securityQuestion;
            this.security_answer = securityAnswer;
        }
    }
}
