/*
 * Reads the change-password reply: getData writes the inherited Data field to JSON and parses it
 * back into the nested Data type, which declares no fields.
 */
package com.ixvovo.hty.model.backend.member.data;

import com.google.gson.Gson;
import com.ixvovo.hty.model.backend.member.BaseEMISResponse;

public class EMISChangePasswordResponse extends BaseEMISResponse<EMISChangePasswordResponse.Data> {

    @Override
    public Data getData() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(Data), Data.class);
    }

    public static class Data {

    }
}
