/*
 * Builds the POST body that submits a staff card number: the member number goes to the base
 * constructor and the card number argument is stored as Q2.
 */
package com.ixvovo.hty.model.backend.member.data;

import com.ixvovo.hty.model.backend.member.BaseEMISBody;
import com.ixvovo.hty.model.backend.member.BaseEMISEncryptRelayBody;

public class EMISStaffCardBody extends BaseEMISEncryptRelayBody<EMISStaffCardBody.Data> {

    public EMISStaffCardBody(String memberNo, String staffCardNumber) {
        super.setBody(new Data(memberNo, staffCardNumber));
    }

    @Override
    protected String setHttpMethod() {
        return "POST";
    }

    public static class Data extends BaseEMISBody {

        /**
         * Filled from the constructor's staffCardNumber argument and replaceable through setQ2.
         */
        private String Q2;

        public Data(String cNo, String Q2) {
            super(cNo);
            this.Q2 = Q2;
        }

        public void setQ2(String q2) {
            Q2 = q2;
        }
    }
}
