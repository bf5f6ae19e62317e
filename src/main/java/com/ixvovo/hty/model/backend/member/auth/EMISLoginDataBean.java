/*
 * Member record for a successful EMIS login, filled by EMISLoginResponse through a Gson re-parse
 * of the reply's Data. Field names must match the JSON keys exactly, so renaming one stops it from
 * being filled. Each String getter turns null into "", and the two int fields read 0 when their
 * keys are absent. The setters store values as given, without the null replacement the getters
 * apply.
 */
package com.ixvovo.hty.model.backend.member.auth;

public class EMISLoginDataBean {

    private String CARD_NAME;
    private String CARD_NO;
    private String CC_NO;
    private String C_AGE;
    private String C_BIRTH;
    private String C_NAME;
    private String C_NO;
    private String C_SEX;
    private String C_STATUS;
    private String C_TAMT_TY;
    private String DATA_FLAG;
    private String EXP_DATE;
    /**
     * Because this is an int, an absent POINT and a real zero both read as 0 and cannot be told
     * apart; POINT_LY behaves the same way.
     */
    private int POINT;
    private int POINT_LY;
    private String P_FLAG;

    /**
     * String getters never return null, so an empty result can mean either a missing or null key
     * or an empty value from the server.
     */
    public String getCARD_NAME() {
        return CARD_NAME == null ? "" : CARD_NAME;
    }

    public String getCARD_NO() {
        return CARD_NO == null ? "" : CARD_NO;
    }

    public String getCC_NO() {
        return CC_NO == null ? "" : CC_NO;
    }

    public String getC_AGE() {
        return C_AGE == null ? "" : C_AGE;
    }

    public String getC_BIRTH() {
        return C_BIRTH == null ? "" : C_BIRTH;
    }

    public String getC_NAME() {
        return C_NAME == null ? "" : C_NAME;
    }

    public String getC_NO() {
        return C_NO == null ? "" : C_NO;
    }

    public String getC_SEX() {
        return C_SEX == null ? "" : C_SEX;
    }

    public String getC_STATUS() {
        return C_STATUS == null ? "" : C_STATUS;
    }

    public String getC_TAMT_TY() {
        return C_TAMT_TY == null ? "" : C_TAMT_TY;
    }

    public String getDATA_FLAG() {
        return DATA_FLAG == null ? "" : DATA_FLAG;
    }

    public String getEXP_DATE() {
        return EXP_DATE == null ? "" : EXP_DATE;
    }

    public int getPOINT() {
        return POINT;
    }

    public int getPOINT_LY() {
        return POINT_LY;
    }

    public String getP_FLAG() {
        return P_FLAG == null ? "" : P_FLAG;
    }

    /**
     * A null passed to any String setter still reads back as "" through the matching getter.
     */
    public void setCARD_NAME(String CARD_NAME) {
        this.CARD_NAME = CARD_NAME;
    }

    public void setCARD_NO(String CARD_NO) {
        this.CARD_NO = CARD_NO;
    }

    public void setCC_NO(String CC_NO) {
        this.CC_NO = CC_NO;
    }

    public void setC_AGE(String C_AGE) {
        this.C_AGE = C_AGE;
    }

    public void setC_BIRTH(String C_BIRTH) {
        this.C_BIRTH = C_BIRTH;
    }

    public void setC_NAME(String C_NAME) {
        this.C_NAME = C_NAME;
    }

    public void setC_NO(String C_NO) {
        this.C_NO = C_NO;
    }

    public void setC_SEX(String C_SEX) {
        this.C_SEX = C_SEX;
    }

    public void setC_STATUS(String C_STATUS) {
        this.C_STATUS = C_STATUS;
    }

    public void setC_TAMT_TY(String C_TAMT_TY) {
        this.C_TAMT_TY = C_TAMT_TY;
    }

    public void setDATA_FLAG(String DATA_FLAG) {
        this.DATA_FLAG = DATA_FLAG;
    }

    public void setEXP_DATE(String EXP_DATE) {
        this.EXP_DATE = EXP_DATE;
    }

    public void setPOINT(int POINT) {
        this.POINT = POINT;
    }

    public void setPOINT_LY(int POINT_LY) {
        this.POINT_LY = POINT_LY;
    }

    /**
     * The parameter's casing differs from the field, but the assignment uses this.P_FLAG, so the
     * field is set.
     */
    public void setP_FLAG(String p_FLAG) {
        this.P_FLAG = p_FLAG;
    }
}
