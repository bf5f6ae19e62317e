/*
 * Registration reply whose getData re-parses the untyped Data into the nested Data type, exposing
 * C_NO and EXP_DATE.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.google.gson.Gson;
import com.ixvovo.hty.model.backend.member.BaseEMISResponse;

public class EMISRegisterResponse extends BaseEMISResponse<EMISRegisterResponse.Data> {

    @Override
    public Data getData() {
        Gson gson = new Gson();
        // Converts the generic map Gson left in Data, building a new object on each call; the
        // getters turn missing values into "".
        return gson.fromJson(gson.toJson(this.Data), Data.class);
    }

    public static class Data {

        private String C_NO;
        private String EXP_DATE;

        public String getC_NO() {
            return C_NO == null ? "" : C_NO;
        }

        public String getEXP_DATE() {
            return EXP_DATE == null ? "" : EXP_DATE;
        }
    }
}
