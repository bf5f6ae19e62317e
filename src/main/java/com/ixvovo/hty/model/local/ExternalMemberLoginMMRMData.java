/*
 * Carries a login value in Q1 together with K, which the constructor reads from the emis_api_key
 * string resource through the application context. The getters return "" for null.
 */
package com.ixvovo.hty.model.local;

import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseMyApplication;

public class ExternalMemberLoginMMRMData {

    private String K;
    private String Q1;

    public ExternalMemberLoginMMRMData(String loginValue) {
        Q1 = loginValue;
        K = BaseMyApplication.getContext().getString(R.string.emis_api_key);
    }

    public String getK() {
        return (K == null) ? "" : K;
    }

    public String getQ1() {
        return (Q1 == null) ? "" : Q1;
    }

    public void setK(String apiKey) {
        K = apiKey;
    }

    public void setQ1(String loginValue) {
        Q1 = loginValue;
    }

}
