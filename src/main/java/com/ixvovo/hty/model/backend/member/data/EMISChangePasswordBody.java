/*
 * Builds the POST body for a password change: the constructor packs the member number, old
 * password and new password into a nested Data and hands it to the encrypt-relay base through
 * setBody. Data's setters allow any of the three values to be replaced after construction.
 */
package com.ixvovo.hty.model.backend.member.data;

import com.ixvovo.hty.model.backend.member.BaseEMISBody;
import com.ixvovo.hty.model.backend.member.BaseEMISEncryptRelayBody;

public class EMISChangePasswordBody extends BaseEMISEncryptRelayBody<EMISChangePasswordBody.Data> {

    public EMISChangePasswordBody(String memberNo,
                                  String oldPassword,
                                  String newPassword) {
        super.setBody(new Data(memberNo, oldPassword, newPassword));
    }

    @Override
    protected String setHttpMethod() {
        return "POST";
    }

    public static class Data extends BaseEMISBody {

        private String C_NO;

        private String OLD_PWD;

        private String NEW_PWD;

        public Data(String cNo,
                    String oldPwd,
                    String newPwd) {

            // The base body receives null here; the member number is carried in this class's C_NO
            // field instead.
            super(null);
            C_NO = cNo;
            OLD_PWD = oldPwd;
            NEW_PWD = newPwd;
        }

        public void setC_NO(String c_NO) {
            C_NO = c_NO;
        }

        public void setNEW_PWD(String NEW_PWD) {
            this.NEW_PWD = NEW_PWD;
        }

        public void setOLD_PWD(String OLD_PWD) {
            this.OLD_PWD = OLD_PWD;
        }
    }
}
