/*
 * Builds the POST body for the account-deletion call sent through the EMIS encrypted relay. Its
 * Data reads the stored member number into C_NO from MemberPrefs when it is created, so the body
 * reflects whatever value was saved at that moment.
 */
package com.ixvovo.hty.model.backend;

import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.model.backend.member.BaseEMISBody;
import com.ixvovo.hty.model.backend.member.BaseEMISEncryptRelayBody;
import com.ixvovo.mmrmbase.BaseMyApplication;

public class EMISDeleteAccountBody extends BaseEMISEncryptRelayBody<EMISDeleteAccountBody.Data> {

    public EMISDeleteAccountBody() {
        setBody(new Data());
    }

    @Override
    protected String setHttpMethod() {
        return "POST";
    }

    public static class Data extends BaseEMISBody {
        private String C_NO = MemberPrefs.getMemberNo(BaseMyApplication.getContext());

        public Data() {
            // Q1 stays null here; only C_NO and the resource-loaded K are filled.
            super(null);
        }
    }
}
