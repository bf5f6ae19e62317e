/*
 * Response whose data field holds the temporary token as a string; the field stays null if it is
 * never filled.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** The temporary token of a password reset by SMS; the code sent confirms it. */
public class ForgetPasswordSMSResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
