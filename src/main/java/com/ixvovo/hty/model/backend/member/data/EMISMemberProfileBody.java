/*
 * Builds the POST body for a profile lookup from the member number stored in MemberPrefs, passed
 * to the base body as its only value.
 */
package com.ixvovo.hty.model.backend.member.data;

import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.model.backend.member.BaseEMISBody;
import com.ixvovo.hty.model.backend.member.BaseEMISEncryptRelayBody;
import com.ixvovo.mmrmbase.BaseMyApplication;

public class EMISMemberProfileBody extends BaseEMISEncryptRelayBody<EMISMemberProfileBody.Data> {

    public EMISMemberProfileBody() {
        // The member number is read once at construction, so a later change in MemberPrefs does
        // not reach an existing instance.
        super.setBody(new Data(MemberPrefs.getMemberNo(BaseMyApplication.getContext())));
    }

    @Override
    protected String setHttpMethod() {
        return "POST";
    }

    public static class Data extends BaseEMISBody {

        public Data(String cNo) {
            super(cNo);
        }
    }
}
