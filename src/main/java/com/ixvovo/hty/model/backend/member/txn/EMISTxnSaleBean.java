/*
 * Holds one sale in the transaction history item list, with its date, time, points, amount, store
 * name and point change as strings, plus a Detail list of line items. The field names serve as the
 * JSON keys. The text getters and getDetail replace null with an empty value, except getSL_AMT.
 */
package com.ixvovo.hty.model.backend.member.txn;

import java.util.ArrayList;
import java.util.List;

public class EMISTxnSaleBean {
    private String SL_DATE;
    private String SL_TIME;
    private String SL_POINT;
    private String SL_AMT;
    private String S_NAME;
    private String PNT_CHG;
    private List<EMISTxnSaleDetailBean> Detail;

    public String getSL_DATE() {
        return (SL_DATE == null) ? "" : SL_DATE;
    }

    public String getSL_TIME() {
        return (SL_TIME == null) ? "" : SL_TIME;
    }

    public String getSL_POINT() {
        return (SL_POINT == null) ? "" : SL_POINT;
    }

    public String getSL_AMT() {
        // Returns null when the amount was never set, unlike the neighbouring getters.
        return SL_AMT;
    }

    public String getS_NAME() {
        return (S_NAME == null) ? "" : S_NAME;
    }

    public String getPNT_CHG() {
        return (PNT_CHG == null) ? "" : PNT_CHG;
    }

    public List<EMISTxnSaleDetailBean> getDetail() {
        // A fresh empty list is returned when Detail is null, so adding to it stores nothing on
        // this sale.
        return (Detail == null) ? new ArrayList<>() : Detail;
    }

    public void setSL_DATE(String SL_DATE) {
        this.SL_DATE = SL_DATE;
    }

    public void setSL_TIME(String SL_TIME) {
        this.SL_TIME = SL_TIME;
    }

    public void setSL_POINT(String SL_POINT) {
        this.SL_POINT = SL_POINT;
    }

    public void setSL_AMT(String SL_AMT) {
        this.SL_AMT = SL_AMT;
    }

    public void setS_NAME(String s_NAME) {
        S_NAME = s_NAME;
    }

    public void setPNT_CHG(String PNT_CHG) {
        this.PNT_CHG = PNT_CHG;
    }

    public void setDetail(List<EMISTxnSaleDetailBean> detail) {
        Detail = detail;
    }
}
