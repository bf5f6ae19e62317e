/*
 * Request body that wraps the account in Params to start an SMS password reset.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

import android.content.Context;

/** Starts a password reset by SMS for an account. */
public class ForgetPasswordSMSBody {

    private final Params params;

    public ForgetPasswordSMSBody(Params params) {
        this.params = params;
    }

    public static class Params {
        /**
         * Final and set only through the constructor, so Params cannot change once it is built.
         */
        private final String account;

        public Params(Context context, String account) {
            this.account = account;
        }
    }
}
