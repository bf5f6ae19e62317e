/*
 * Request body that pairs a new mobile number with the temporary registration token;
 * MemberAPI.updateRegisterMobile encrypts it and posts it.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

/** A new mobile number for the registration of the temporary token. */
public class UpdateRegisterMobileBody {

    private final Params params;
    private final String temp_access_token;

    public UpdateRegisterMobileBody(Params params, String tempAccessToken) {
        this.params = params;
        this.temp_access_token = tempAccessToken;
    }

    /**
     * Set the mobile through setMobile before the body is built; if it is never called, mobile
     * stays null.
     */
    public static class Params {
        private String mobile;

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
