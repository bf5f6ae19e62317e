/*
 * Email-check response; Data declares no fields, so the base Code and Message hold the result.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.ixvovo.hty.model.backend.member.BaseEMISResponse;

public class EMISEmailCheckResponse extends BaseEMISResponse<EMISEmailCheckResponse.Data> {

    public static class Data {
    }
}
