/*
 * The response to a login-code check. Gson fills data with the access token.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** A confirmed login: data is the member's access token. */
public class LoginVerifyResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
