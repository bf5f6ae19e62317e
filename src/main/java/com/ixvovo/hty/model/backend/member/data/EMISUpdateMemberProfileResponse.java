/*
 * Reads the profile-update reply: getData serializes the inherited Data field to JSON and parses
 * it into the nested Data type, which has no fields.
 */
package com.ixvovo.hty.model.backend.member.data;

import com.google.gson.Gson;
import com.ixvovo.hty.model.backend.member.BaseEMISResponse;

public class EMISUpdateMemberProfileResponse extends BaseEMISResponse<EMISUpdateMemberProfileResponse.Data> {

    @Override
    public Data getData() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(Data), Data.class);
    }

    public static class Data {

    }
}
