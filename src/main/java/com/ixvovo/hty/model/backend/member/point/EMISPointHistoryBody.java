/*
 * Builds the POST request for a member's point history. The constructor stores a Data object
 * through setBody, and Data picks up the saved member number when it is created. RE and RS hold
 * the two range dates, either as ready strings or as Calendars turned into text by
 * DateUtils.formatDate, and the last setter called for each one wins.
 */
package com.ixvovo.hty.model.backend.member.point;

import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.storecache.DateUtils;
import com.ixvovo.hty.model.backend.member.BaseEMISBody;
import com.ixvovo.hty.model.backend.member.BaseEMISEncryptRelayBody;
import com.ixvovo.mmrmbase.BaseMyApplication;

import java.util.Calendar;

public class EMISPointHistoryBody extends BaseEMISEncryptRelayBody<EMISPointHistoryBody.Data> {

    public EMISPointHistoryBody(Data data) {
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

        public Data() {
            super(null);
            // Reads the member number from MemberPrefs at construction, so setC_NO must be called
            // afterwards to query another number.
            C_NO = MemberPrefs.getMemberNo(BaseMyApplication.getContext());
        }

        public void setC_NO(String c_NO) {
            C_NO = c_NO;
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
