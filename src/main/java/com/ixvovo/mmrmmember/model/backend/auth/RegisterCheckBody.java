/*
 * The body of the register check. params.register_check holds the profile as a key-value map.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.util.Map;

/** Asks whether a profile may register (its account not yet taken). */
public class RegisterCheckBody {

    private final Params params;

    public RegisterCheckBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private Map<String, Object> register_check;

        public void setRegister_check(MemberProfileDataBean profile) {
            // Copies the profile's map when called; it stays null if never called, and a null
            // profile throws NullPointerException.
            this.register_check = profile.getMemberProfileMap();
        }
    }
}
