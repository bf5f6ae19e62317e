/*
 * Request body that holds only the member's access token, read from MemberHelper when the body is
 * constructed; MemberAPI.resendMemberVerify posts it encrypted.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;

/** Asks for a new SMS code for the signed-in member's changed mobile. */
public class ResendMemberVerifyBody {
    private final String access_token;

    public ResendMemberVerifyBody() {
        this.access_token = MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }
}
