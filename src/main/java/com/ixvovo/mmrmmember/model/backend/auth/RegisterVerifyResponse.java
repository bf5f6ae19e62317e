/*
 * The response to a registration-code check. Gson fills data with the new member's access token.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** A verified registration: data is the new member's access token. */
public class RegisterVerifyResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
