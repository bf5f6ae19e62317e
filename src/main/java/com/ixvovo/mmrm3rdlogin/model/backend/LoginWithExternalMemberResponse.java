/*
 * Response of the external member login; the class has no setter, and the token string in data is
 * read through getData.
 */
package com.ixvovo.mmrm3rdlogin.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** The platform access token of the member signed in. */
public class LoginWithExternalMemberResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
