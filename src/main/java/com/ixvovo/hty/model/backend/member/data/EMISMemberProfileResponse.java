/*
 * Reads the profile reply: getData writes the inherited Data field to JSON and parses that into an
 * EMISMemberProfileDataBean, building a new Gson per call.
 */
package com.ixvovo.hty.model.backend.member.data;

import com.google.gson.Gson;
import com.ixvovo.hty.model.backend.member.BaseEMISResponse;

public class EMISMemberProfileResponse extends BaseEMISResponse<EMISMemberProfileDataBean> {

    @Override
    public EMISMemberProfileDataBean getData() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(Data), EMISMemberProfileDataBean.class);
    }
}
