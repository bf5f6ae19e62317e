/*
 * Unpacks the point history reply: getData converts the inherited Data value into the typed Data
 * class, which exposes the member numbers, point figures and a DETAIL list of EMISPointDetailBean
 * entries.
 */
package com.ixvovo.hty.model.backend.member.point;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixvovo.hty.model.backend.member.BaseEMISResponse;
import com.ixvovo.mmrmbase.common.Utility;

import java.util.ArrayList;
import java.util.List;

public class EMISPointHistoryResponse extends BaseEMISResponse<EMISPointHistoryResponse.Data> {

    @Override
    public Data getData() {
        // Round-trips the inherited value through a Gson JSON tree so that it is rebound as this
        // Data class whatever form it was stored in; each call returns a new object, so edits to
        // it are not kept.
        Gson gson = new Gson();
        JsonElement jsonElement = gson.toJsonTree(Data);
        return gson.fromJson(jsonElement, Data.class);
    }

    public static class Data {
        private String CC_NO;
        private String C_NO;
        private String Y_POINT;
        private String LASTDATE;
        private String POINT_LY;
        private List<EMISPointDetailBean> DETAIL;

        public String getCC_NO() {
            return (CC_NO == null) ? "" : CC_NO;
        }

        public String getC_NO() {
            return (C_NO == null) ? "" : C_NO;
        }

        public String getLASTDATE() {
            return (LASTDATE == null) ? "" : LASTDATE;
        }

        public List<EMISPointDetailBean> getDETAIL() {
            return (DETAIL == null) ? new ArrayList<>() : DETAIL;
        }

        public String getY_POINT() {
            return Y_POINT;
        }

        public String getThousandFormatY_POINT() {
            // Integer.valueOf throws for null, for decimals such as "1.5" and for values beyond
            // the int range, and the catch then returns the raw string, which may itself be null.
            try {
                return Utility.getThousandFormat(Integer.valueOf(getY_POINT()));
            } catch (Exception e) {
                return getY_POINT();
            }
        }

        public String getPOINT_LY() {
            return POINT_LY;
        }
    }
}
