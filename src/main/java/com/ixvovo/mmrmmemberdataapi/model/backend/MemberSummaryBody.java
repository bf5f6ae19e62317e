/*
 * Request body that carries the member access token under the field name member_access_token.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

/** Asks for the summary of the member the access token belongs to. */
public class MemberSummaryBody {

    private final String member_access_token;

    public MemberSummaryBody(String memberAccessToken) {
        this.member_access_token = memberAccessToken;
    }
}
