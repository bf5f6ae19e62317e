/*
 * Holds one member's profile as returned by the profile lookup and filled by Gson in
 * EMISMemberProfileResponse.getData. Getters hand back an empty string for any field the reply
 * left out, so screens can show values directly; POINT is the one field that can still come back
 * null. isStaffCard derives a flag from the card number, and setters let code build or adjust a
 * bean by hand.
 */
package com.ixvovo.hty.model.backend.member.data;

import android.text.TextUtils;

public class EMISMemberProfileDataBean {

    /**
     * Gson fills these fields by matching their exact names against the JSON keys, since none
     * carries a serialized-name annotation, so renaming a field stops it from being read.
     */
    private String CARD_NAME;

    private String CARD_NO;

    private String CC_NO;

    private String C_ADDR1;

    private String C_ADDR1_AREA;

    private String C_ADDR1_CITY;

    private String C_ADDR1_CTAREA;

    private String C_ADDR1_CTNO;

    /**
     * C_AGE arrives as text and this class does no numeric conversion, so callers that parse it
     * must cope with the empty string getC_AGE returns when it is absent.
     */
    private String C_AGE;

    /**
     * C_BIRTH, like EXP_DATE, is kept as the raw string; no date parsing or format check happens
     * in this class.
     */
    private String C_BIRTH;

    private String C_DEF1_C;

    private String C_DEF2_C;

    private String C_DEF3_C;

    private String C_DEF4_C;

    private String C_DEF5_C;

    private String C_DEF6_C;

    private String C_EMAIL;

    private String C_MOB;

    private String C_MOB_CT;

    private String C_NAME;

    private String C_NO;

    private String C_SEX;

    private String C_STATUS;

    private String C_TAMT_TY;

    private String C_TEL1;

    private String C_TEL1_AREA;

    private String C_TEL1_SEP;

    private String C_ZIP1;

    private String EXP_DATE;

    /**
     * POINT is stored as a string and never converted to a number here.
     */
    private String POINT;

    private String REMARK;

    private String RES_S_NO;

    private String VEHICLE;

    /**
     * Like every getter here except getPOINT, this maps a null field to an empty string, so
     * callers can use the value without a null check.
     */
    public String getCARD_NAME() {
        return CARD_NAME != null ? CARD_NAME : "";
    }

    public String getCARD_NO() {
        return CARD_NO != null ? CARD_NO : "";
    }

    public String getCC_NO() {
        return CC_NO != null ? CC_NO : "";
    }

    public String getC_ADDR1() {
        return C_ADDR1 != null ? C_ADDR1 : "";
    }

    public String getC_ADDR1_AREA() {
        return C_ADDR1_AREA != null ? C_ADDR1_AREA : "";
    }

    public String getC_ADDR1_CITY() {
        return C_ADDR1_CITY != null ? C_ADDR1_CITY : "";
    }

    public String getC_ADDR1_CTAREA() {
        return C_ADDR1_CTAREA != null ? C_ADDR1_CTAREA : "";
    }

    public String getC_ADDR1_CTNO() {
        return C_ADDR1_CTNO != null ? C_ADDR1_CTNO : "";
    }

    public String getC_AGE() {
        return C_AGE != null ? C_AGE : "";
    }

    public String getC_BIRTH() {
        return C_BIRTH != null ? C_BIRTH : "";
    }

    /**
     * The six C_DEF*_C fields are independent slots that follow the same empty-string default;
     * nothing in this class ties them together.
     */
    public String getC_DEF1_C() {
        return C_DEF1_C != null ? C_DEF1_C : "";
    }

    public String getC_DEF2_C() {
        return C_DEF2_C != null ? C_DEF2_C : "";
    }

    public String getC_DEF3_C() {
        return C_DEF3_C != null ? C_DEF3_C : "";
    }

    public String getC_DEF4_C() {
        return C_DEF4_C != null ? C_DEF4_C : "";
    }

    public String getC_DEF5_C() {
        return C_DEF5_C != null ? C_DEF5_C : "";
    }

    public String getC_DEF6_C() {
        return C_DEF6_C != null ? C_DEF6_C : "";
    }

    public String getC_EMAIL() {
        return C_EMAIL != null ? C_EMAIL : "";
    }

    public String getC_MOB() {
        return C_MOB != null ? C_MOB : "";
    }

    public String getC_MOB_CT() {
        return C_MOB_CT != null ? C_MOB_CT : "";
    }

    public String getC_NAME() {
        return C_NAME != null ? C_NAME : "";
    }

    public String getC_NO() {
        return C_NO != null ? C_NO : "";
    }

    public String getC_SEX() {
        return C_SEX != null ? C_SEX : "";
    }

    public String getC_STATUS() {
        return C_STATUS != null ? C_STATUS : "";
    }

    public String getC_TAMT_TY() {
        return C_TAMT_TY != null ? C_TAMT_TY : "";
    }

    public String getC_TEL1() {
        return C_TEL1 != null ? C_TEL1 : "";
    }

    public String getC_TEL1_AREA() {
        return C_TEL1_AREA != null ? C_TEL1_AREA : "";
    }

    public String getC_TEL1_SEP() {
        return C_TEL1_SEP != null ? C_TEL1_SEP : "";
    }

    public String getC_ZIP1() {
        return C_ZIP1 != null ? C_ZIP1 : "";
    }

    public String getEXP_DATE() {
        return EXP_DATE != null ? EXP_DATE : "";
    }

    /**
     * Unlike the other getters, this returns null when POINT is absent, so callers must check
     * before parsing or displaying it.
     */
    public String getPOINT() {
        return POINT;
    }

    public String getREMARK() {
        return REMARK != null ? REMARK : "";
    }

    public String getRES_S_NO() {
        return RES_S_NO != null ? RES_S_NO : "";
    }

    public String getVEHICLE() {
        return VEHICLE != null ? VEHICLE : "";
    }

    /**
     * Reads the raw CARD_NO field rather than getCARD_NO; TextUtils.equals treats null without
     * throwing, so a missing card number gives false, and only an exact "EP" counts, e.g. "ep" or
     * " EP" both give false.
     */
    public boolean isStaffCard() {
        return TextUtils.equals(CARD_NO, "EP");
    }

    /**
     * Setters store the value as given, including null, which the getters above then turn into an
     * empty string, POINT excepted.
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

    public void setC_ADDR1(String c_ADDR1) {
        this.C_ADDR1 = c_ADDR1;
    }

    public void setC_ADDR1_AREA(String c_ADDR1_AREA) {
        this.C_ADDR1_AREA = c_ADDR1_AREA;
    }

    public void setC_ADDR1_CITY(String c_ADDR1_CITY) {
        this.C_ADDR1_CITY = c_ADDR1_CITY;
    }

    public void setC_ADDR1_CTAREA(String c_ADDR1_CTAREA) {
        this.C_ADDR1_CTAREA = c_ADDR1_CTAREA;
    }

    public void setC_ADDR1_CTNO(String c_ADDR1_CTNO) {
        this.C_ADDR1_CTNO = c_ADDR1_CTNO;
    }

    public void setC_AGE(String c_AGE) {
        this.C_AGE = c_AGE;
    }

    public void setC_BIRTH(String c_BIRTH) {
        this.C_BIRTH = c_BIRTH;
    }

    public void setC_DEF1_C(String c_DEF1_C) {
        this.C_DEF1_C = c_DEF1_C;
    }

    public void setC_DEF2_C(String c_DEF2_C) {
        this.C_DEF2_C = c_DEF2_C;
    }

    public void setC_DEF3_C(String c_DEF3_C) {
        this.C_DEF3_C = c_DEF3_C;
    }

    public void setC_DEF4_C(String c_DEF4_C) {
        this.C_DEF4_C = c_DEF4_C;
    }

    public void setC_DEF5_C(String c_DEF5_C) {
        this.C_DEF5_C = c_DEF5_C;
    }

    public void setC_DEF6_C(String c_DEF6_C) {
        this.C_DEF6_C = c_DEF6_C;
    }

    public void setC_EMAIL(String c_EMAIL) {
        this.C_EMAIL = c_EMAIL;
    }

    public void setC_MOB(String c_MOB) {
        this.C_MOB = c_MOB;
    }

    public void setC_MOB_CT(String c_MOB_CT) {
        this.C_MOB_CT = c_MOB_CT;
    }

    public void setC_NAME(String c_NAME) {
        this.C_NAME = c_NAME;
    }

    public void setC_NO(String c_NO) {
        this.C_NO = c_NO;
    }

    public void setC_SEX(String c_SEX) {
        this.C_SEX = c_SEX;
    }

    public void setC_STATUS(String c_STATUS) {
        this.C_STATUS = c_STATUS;
    }

    public void setC_TAMT_TY(String c_TAMT_TY) {
        this.C_TAMT_TY = c_TAMT_TY;
    }

    public void setC_TEL1(String c_TEL1) {
        this.C_TEL1 = c_TEL1;
    }

    public void setC_TEL1_AREA(String c_TEL1_AREA) {
        this.C_TEL1_AREA = c_TEL1_AREA;
    }

    public void setC_TEL1_SEP(String c_TEL1_SEP) {
        this.C_TEL1_SEP = c_TEL1_SEP;
    }

    public void setC_ZIP1(String c_ZIP1) {
        this.C_ZIP1 = c_ZIP1;
    }

    public void setEXP_DATE(String EXP_DATE) {
        this.EXP_DATE = EXP_DATE;
    }

    public void setPOINT(String POINT) {
        this.POINT = POINT;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public void setRES_S_NO(String RES_S_NO) {
        this.RES_S_NO = RES_S_NO;
    }

    public void setVEHICLE(String VEHICLE) {
        this.VEHICLE = VEHICLE;
    }
}
