/*
 * Holds the string keys of member profile fields and copies a backend profile record into a
 * MemberProfileDataBean under those keys. Several keys differ from their constant names; for
 * example, LEARN_THROUGH is stored as "Define4" and RECOMMEND_STORE as "RES_S_NO".
 */
package com.ixvovo.hty.model.local;

import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileDataBean;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

public class EMISMemberProfileKeyEnum {

    public static final String NAME = "Name";
    // 性別
    public static final String GENDER = "Gender";
    // 生日
    public static final String BIRTHDAY = "Birthday";
    public static final String EMAIL = "Email";
    // 手機號碼
    public static final String MOBILE = "Mobile";
    // 手機國別
    public static final String MOBILE_CT = "Mobile_CT";
    // 縣市
    public static final String CITY = "City";
    // 區
    public static final String DISTRICT = "District";
    public static final String ZIP_CODE = "ZipCode";
    // 電話
    public static final String TEL = "Telephone";
    // 電話區碼
    public static final String TEL_AREA = "Telephone_Area";
    /**
     * Key under which the C_TEL1_SEP value is stored.
     */
    public static final String TEL_SEP = "Telephone_Sep";
    // 居住地址
    public static final String LOCATION = "Location";
    public static final String EDUCATE = "Educate";
    public static final String PROFESSION = "Profession";
    // 從何得知本店訊息
    public static final String LEARN_THROUGH = "Define4";
    // 興趣喜好
    public static final String INTEREST = "Define5";
    // 收件方式
    public static final String RECEIVE_DM = "Define6";
    // 交通工具
    public static final String VEHICLE = "VEHICLE";
    /**
     * Key for the area value; getMemberProfileDataBean fills it from the same getter as DISTRICT.
     */
    public static final String AREA = "Area";
    // 推薦店家
    public static final String RECOMMEND_STORE = "RES_S_NO";

    /**
     * Each of the 21 keys gets one value from a getter of the backend bean. Values are passed on
     * unchanged by this method, with no label translation. A null argument throws
     * NullPointerException at the first getter.
     */
    public static MemberProfileDataBean getMemberProfileDataBean(EMISMemberProfileDataBean emisMemberProfileDataBean) {
        MemberProfileDataBean memberProfileDataBean = new MemberProfileDataBean();
        memberProfileDataBean.setCustomKeyParameter(MOBILE, emisMemberProfileDataBean.getC_MOB());
        memberProfileDataBean.setCustomKeyParameter(MOBILE_CT, emisMemberProfileDataBean.getC_MOB_CT());
        memberProfileDataBean.setCustomKeyParameter(NAME, emisMemberProfileDataBean.getC_NAME());
        memberProfileDataBean.setCustomKeyParameter(GENDER, emisMemberProfileDataBean.getC_SEX());
        memberProfileDataBean.setCustomKeyParameter(AREA, emisMemberProfileDataBean.getC_ADDR1_AREA());
        memberProfileDataBean.setCustomKeyParameter(BIRTHDAY, emisMemberProfileDataBean.getC_BIRTH());
        memberProfileDataBean.setCustomKeyParameter(CITY, emisMemberProfileDataBean.getC_ADDR1_CITY());
        // DISTRICT and AREA both take getC_ADDR1_AREA, so they always hold the same value.
        memberProfileDataBean.setCustomKeyParameter(DISTRICT, emisMemberProfileDataBean.getC_ADDR1_AREA());
        memberProfileDataBean.setCustomKeyParameter(LOCATION, emisMemberProfileDataBean.getC_ADDR1());
        memberProfileDataBean.setCustomKeyParameter(ZIP_CODE, emisMemberProfileDataBean.getC_ZIP1());
        memberProfileDataBean.setCustomKeyParameter(TEL_AREA, emisMemberProfileDataBean.getC_TEL1_AREA());
        memberProfileDataBean.setCustomKeyParameter(TEL, emisMemberProfileDataBean.getC_TEL1());
        memberProfileDataBean.setCustomKeyParameter(TEL_SEP, emisMemberProfileDataBean.getC_TEL1_SEP());
        memberProfileDataBean.setCustomKeyParameter(EMAIL, emisMemberProfileDataBean.getC_EMAIL());
        // The custom fields map by getter: EDUCATE from DEF1, PROFESSION from DEF2, LEARN_THROUGH
        // from DEF3 under "Define4", INTEREST from DEF5 under "Define5", and RECEIVE_DM from DEF6
        // under "Define6".
        memberProfileDataBean.setCustomKeyParameter(EDUCATE, emisMemberProfileDataBean.getC_DEF1_C());
        memberProfileDataBean.setCustomKeyParameter(PROFESSION, emisMemberProfileDataBean.getC_DEF2_C());
        memberProfileDataBean.setCustomKeyParameter(LEARN_THROUGH, emisMemberProfileDataBean.getC_DEF3_C());
        memberProfileDataBean.setCustomKeyParameter(INTEREST, emisMemberProfileDataBean.getC_DEF5_C());
        memberProfileDataBean.setCustomKeyParameter(RECEIVE_DM, emisMemberProfileDataBean.getC_DEF6_C());
        memberProfileDataBean.setCustomKeyParameter(VEHICLE, emisMemberProfileDataBean.getVEHICLE());
        // The recommending store number is stored under "RES_S_NO".
        memberProfileDataBean.setCustomKeyParameter(RECOMMEND_STORE, emisMemberProfileDataBean.getRES_S_NO());
        return memberProfileDataBean;
    }

}
