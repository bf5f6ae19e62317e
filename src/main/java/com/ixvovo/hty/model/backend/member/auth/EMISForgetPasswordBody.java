/*
 * POST body for the EMIS forgotten-password call; the member id passed in becomes Q1, and K is
 * loaded from the emis_api_key resource by BaseEMISBody.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.ixvovo.hty.model.backend.member.BaseEMISBody;
import com.ixvovo.hty.model.backend.member.BaseEMISEncryptRelayBody;

public class EMISForgetPasswordBody extends BaseEMISEncryptRelayBody<EMISForgetPasswordBody.Data> {

    public EMISForgetPasswordBody(String memberId) {
        setBody(new Data(memberId));
    }

    @Override
    protected String setHttpMethod() {
        return "POST";
    }

    public static class Data extends BaseEMISBody {

        public Data(String memberId) {
            super(memberId);
        }
    }
}
