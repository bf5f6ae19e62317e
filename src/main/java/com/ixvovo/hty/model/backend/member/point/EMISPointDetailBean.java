/*
 * Carries one entry of a member's point history as plain strings. It is the element type of the
 * DETAIL list that EMISPointHistoryResponse.Data binds from JSON, so the field names also serve as
 * the JSON keys Gson matches by default. Most getters turn a missing value into an empty string so
 * a view can show it directly.
 */
package com.ixvovo.hty.model.backend.member.point;

public class EMISPointDetailBean {
    private String PTL_NAME;
    private String PTL_DATE;
    private String PTL_TIME;
    private String SL_DATE;
    private String S_NAME;
    private String PTL_TYPE;
    private String SL_AMT;
    private String PNT_CHG;
    private String PNT_NEW;
    private String REMARK;

    public String getPTL_NAME() {
        return (PTL_NAME == null) ? "" : PTL_NAME;
    }

    public String getPTL_DATE() {
        return (PTL_DATE == null) ? "" : PTL_DATE;
    }

    public String getPTL_TIME() {
        return (PTL_TIME == null) ? "" : PTL_TIME;
    }

    public String getSL_DATE() {
        return (SL_DATE == null) ? "" : SL_DATE;
    }

    public String getS_NAME() {
        return (S_NAME == null) ? "" : S_NAME;
    }

    public String getPTL_TYPE() {
        return (PTL_TYPE == null) ? "" : PTL_TYPE;
    }

    /**
     * Unlike the other text getters, this one passes null through, so a caller formatting the sale
     * amount must check for null itself.
     */
    public String getSL_AMT() {
        return SL_AMT;
    }

    public String getPNT_CHG() {
        return (PNT_CHG == null) ? "" : PNT_CHG;
    }

    /**
     * Also returns the raw value, which is null when the key was absent or never set.
     */
    public String getPNT_NEW() {
        return PNT_NEW;
    }

    public String getREMARK() {
        return (REMARK == null) ? "" : REMARK;
    }

    public void setPTL_NAME(String PTL_NAME) {
        this.PTL_NAME = PTL_NAME;
    }

    public void setPTL_DATE(String PTL_DATE) {
        this.PTL_DATE = PTL_DATE;
    }

    public void setPTL_TIME(String PTL_TIME) {
        this.PTL_TIME = PTL_TIME;
    }

    public void setSL_DATE(String SL_DATE) {
        this.SL_DATE = SL_DATE;
    }

    public void setS_NAME(String s_NAME) {
        S_NAME = s_NAME;
    }

    public void setPTL_TYPE(String PTL_TYPE) {
        this.PTL_TYPE = PTL_TYPE;
    }

    public void setSL_AMT(String SL_AMT) {
        this.SL_AMT = SL_AMT;
    }

    public void setPNT_CHG(String PNT_CHG) {
        this.PNT_CHG = PNT_CHG;
    }

    public void setPNT_NEW(String PNT_NEW) {
        this.PNT_NEW = PNT_NEW;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }
}
