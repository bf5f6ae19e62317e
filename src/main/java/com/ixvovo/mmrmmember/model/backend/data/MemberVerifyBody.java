/*
 * Request body that confirms a changed mobile. It sends the code held in Params together with the
 * signed-in member's access token.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;

/** The SMS code that confirms a changed mobile, for the signed-in member's token. */
public class MemberVerifyBody {
    private final Params params;
    private final String access_token;

    public MemberVerifyBody(Params params) {
        this.params = params;
        // The token is read only once, when the body is built, so a body kept across a sign-in
        // change still carries the token it read then.
        this.access_token = MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
        private String verify_code;

        public void setVerify_code(String verify_code) {
            this.verify_code = verify_code;
        }
    }
}
