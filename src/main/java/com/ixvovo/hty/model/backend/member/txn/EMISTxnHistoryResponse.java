/*
 * Unpacks the transaction history reply: getData rebinds the inherited Data value into the typed
 * Data class, which holds the member numbers, sale totals, dates, remark and an item list of
 * EMISTxnSaleBean.
 */
package com.ixvovo.hty.model.backend.member.txn;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixvovo.hty.model.backend.member.BaseEMISResponse;

import java.util.ArrayList;
import java.util.List;

public class EMISTxnHistoryResponse extends BaseEMISResponse<EMISTxnHistoryResponse.Data> {

    @Override
    public Data getData() {
        // Going through a Gson tree turns the stored value into this class; a new Data comes back
        // on every call, so changes to it are lost.
        Gson gson = new Gson();
        JsonElement jsonElement = gson.toJsonTree(Data);
        return gson.fromJson(jsonElement, Data.class);
    }

    public static class Data {
        private String CC_NO;
        private String C_NO;
        private int SL_TOTAL;
        private String SL_AMT;
        private String EXP_DATE;
        private String APP_DATE;
        private String REMARK;
        private List<EMISTxnSaleBean> item;

        public String getCC_NO() {
            return (CC_NO == null) ? "" : CC_NO;
        }

        public String getC_NO() {
            return (C_NO == null) ? "" : C_NO;
        }

        public String getEXP_DATE() {
            return (EXP_DATE == null) ? "" : EXP_DATE;
        }

        public String getAPP_DATE() {
            return (APP_DATE == null) ? "" : APP_DATE;
        }

        public String getREMARK() {
            return (REMARK == null) ? "" : REMARK;
        }

        public List<EMISTxnSaleBean> getItem() {
            return (item == null) ? new ArrayList<>() : item;
        }

        public int getSL_TOTAL() {
            // This is a primitive field, so it reads 0 rather than null when the key is absent.
            return SL_TOTAL;
        }

        public String getSL_AMT() {
            return SL_AMT;
        }
    }
}
