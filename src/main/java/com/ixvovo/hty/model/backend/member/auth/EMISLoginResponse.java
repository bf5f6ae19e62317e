/*
 * Login reply whose getData re-parses the untyped Data into an EMISLoginDataBean.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.google.gson.Gson;
import com.ixvovo.hty.model.backend.member.BaseEMISResponse;

public class EMISLoginResponse extends BaseEMISResponse<EMISLoginDataBean> {

    @Override
    public EMISLoginDataBean getData() {
        Gson gson = new Gson();
        // Writes the generic map back to JSON and reads it as the bean; a null Data gives a null
        // result.
        return gson.fromJson(gson.toJson(this.Data), EMISLoginDataBean.class);
    }
}
