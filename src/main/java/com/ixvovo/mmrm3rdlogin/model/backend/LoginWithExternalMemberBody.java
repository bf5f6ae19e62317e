package com.ixvovo.mmrm3rdlogin.model.backend;

import java.util.Map;

/** Signs a member in with the identity a provider vouches for (verify_data). */
public class LoginWithExternalMemberBody {

    private final Params params;

    public LoginWithExternalMemberBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private final String provider;
        private final Map<String, Object> verify_data;

        public Params(String provider, Map<String, Object> verifyData) {
            this.provider = provider;
            this.verify_data = verifyData;
        }
    }
}
