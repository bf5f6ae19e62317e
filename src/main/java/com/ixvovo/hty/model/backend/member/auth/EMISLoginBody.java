/*
 * POST body for EMIS login carrying the member id as Q1 and the password as Q2, with K filled from
 * the emis_api_key resource by BaseEMISBody.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.ixvovo.hty.model.backend.member.BaseEMISBody;
import com.ixvovo.hty.model.backend.member.BaseEMISEncryptRelayBody;

public class EMISLoginBody extends BaseEMISEncryptRelayBody<EMISLoginBody.Data> {

    public EMISLoginBody(String memberId, String password) {
        setBody(new Data(memberId, password));
    }

    @Override
    protected String setHttpMethod() {
        return "POST";
    }

    public static class Data extends BaseEMISBody {

        /**
         * Sent beside the inherited Q1 and K; setQ2 replaces it after construction.
         */
        private String Q2;

        public Data(String memberId, String password) {
            super(memberId);
            this.Q2 = password;
        }

        public void setQ2(String password) {
            this.Q2 = password;
        }
    }
}
