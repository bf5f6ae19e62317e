/*
 * Request body that carries the member access token under the field name member_access_token.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

/** Voids the platform membership of the member the access token belongs to. */
public class MemberVoidBody {

    private final String member_access_token;

    public MemberVoidBody(String memberAccessToken) {
        this.member_access_token = memberAccessToken;
    }
}
