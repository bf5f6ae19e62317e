/*
 * The response to a started password reset. Gson fills data with the temporary token.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** The temporary token of a started password reset; an SMS code confirms it. */
public class ForgetPasswordResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
