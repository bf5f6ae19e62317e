/*
 * Common form fields for EMIS member calls. The constructor stores the member id as Q1 and loads K
 * from the emis_api_key string resource through BaseMyApplication's context, so that context must
 * be available before a body is built; F stays null until setF is called.
 */
package com.ixvovo.hty.model.backend.member;

import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseMyApplication;

public class BaseEMISBody {

    private String F;
    private String Q1;
    private String K;

    public BaseEMISBody(String memberId) {
        this.Q1 = memberId;
        this.K = BaseMyApplication.getContext().getString(R.string.emis_api_key);
    }

    public void setF(String function) {
        this.F = function;
    }

    public void setK(String apiKey) {
        this.K = apiKey;
    }

    public void setQ1(String memberId) {
        this.Q1 = memberId;
    }
}
