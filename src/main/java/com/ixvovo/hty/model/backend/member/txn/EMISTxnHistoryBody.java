/*
 * Builds the POST request for a member's transaction history, mirroring the point history request
 * with one extra field R that is set only through setR. The constructor hands Data to setBody, and
 * Data fills C_NO from MemberPrefs when created. RE and RS take the range dates either as strings
 * or as Calendars formatted by DateUtils.formatDate.
 */
package com.ixvovo.hty.model.backend.member.txn;

import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.storecache.DateUtils;
import com.ixvovo.hty.model.backend.member.BaseEMISBody;
import com.ixvovo.hty.model.backend.member.BaseEMISEncryptRelayBody;
import com.ixvovo.mmrmbase.BaseMyApplication;

import java.util.Calendar;

public class EMISTxnHistoryBody extends BaseEMISEncryptRelayBody<EMISTxnHistoryBody.Data> {

    public EMISTxnHistoryBody(Data data) {
        setBody(data);
    }

    @Override
    protected String setHttpMethod() {
        return "POST";
    }

    public static class Data extends BaseEMISBody {
        private String C_NO;
        private String RE;
        private String RS;
        private String R;

        public Data() {
            super(null);
            // The member number is taken at construction, and a later setC_NO call replaces it.
            C_NO = MemberPrefs.getMemberNo(BaseMyApplication.getContext());
        }

        public void setC_NO(String c_NO) {
            C_NO = c_NO;
        }

        public void setR(String r) {
            this.R = r;
        }

        public String getRE() {
            return (RE == null) ? "" : RE;
        }

        public String getRS() {
            return (RS == null) ? "" : RS;
        }

        public void setRE(String RE) {
            this.RE = RE;
        }

        public void setRECalendar(Calendar calendar) {
            RE = DateUtils.formatDate(calendar);
        }

        public void setRS(String RS) {
            this.RS = RS;
        }

        public void setRSCalendar(Calendar calendar) {
            RS = DateUtils.formatDate(calendar);
        }
    }
}
