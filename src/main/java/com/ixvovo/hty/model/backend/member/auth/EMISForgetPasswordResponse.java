/*
 * Forgotten-password response; Data declares no fields, leaving the base Code and Message.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.ixvovo.hty.model.backend.member.BaseEMISResponse;

public class EMISForgetPasswordResponse extends BaseEMISResponse<EMISForgetPasswordResponse.Data> {

    public static class Data {
    }
}
