/*
 * Request body that carries the member access token under the field name member_access_token.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

/** Asks for the profile of the member the access token belongs to. */
public class GetMemberProfileBody {

    private final String member_access_token;

    public GetMemberProfileBody(String memberAccessToken) {
        this.member_access_token = memberAccessToken;
    }
}
