/*
 * POST body for the EMIS email check: the given member id becomes Q1, and K comes from the
 * emis_api_key resource through BaseEMISBody.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.ixvovo.hty.model.backend.member.BaseEMISBody;
import com.ixvovo.hty.model.backend.member.BaseEMISEncryptRelayBody;

public class EMISEmailCheckBody extends BaseEMISEncryptRelayBody<EMISEmailCheckBody.Data> {

    public EMISEmailCheckBody(String memberId) {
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
