/*
 * Account-deletion response; its Data declares no fields, leaving only the base Code and Message.
 */
package com.ixvovo.hty.model.backend;

import com.ixvovo.hty.model.backend.member.BaseEMISResponse;

public class EMISDeleteAccountResponse extends BaseEMISResponse<EMISDeleteAccountResponse.Data> {

    public static class Data {
    }
}
