/*
 * Request body that pairs the changed profile fields, held as a plain map, with the member's
 * access token read when the body is constructed.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.util.Map;

/** The profile fields to change, for the signed-in member's token. */
public class UpdateMemberProfileBody {
    private final Params params;
    private final String access_token;

    public UpdateMemberProfileBody(Params params) {
        this.params = params;
        this.access_token = MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
        private Map<String, Object> member_profile;

        /**
         * Keeps the map from getMemberProfileMap rather than the bean itself, so the body carries
         * plain key/value pairs; a null bean throws NullPointerException here.
         */
        public void setMember_profile(MemberProfileDataBean memberProfile) {
            this.member_profile = memberProfile.getMemberProfileMap();
        }
    }
}
