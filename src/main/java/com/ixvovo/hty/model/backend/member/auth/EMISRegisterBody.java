/*
 * Builds the POST registration body from a member profile and a verification code. The profile map
 * is turned into JSON and read back as Data, so map keys matching Data's field names fill those
 * fields and Gson ignores the rest. The code is then stored as VerifyCode, and S_NO is copied from
 * RES_S_NO.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.google.gson.Gson;
import com.ixvovo.hty.model.backend.member.BaseEMISBody;
import com.ixvovo.hty.model.backend.member.BaseEMISEncryptRelayBody;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

public class EMISRegisterBody extends BaseEMISEncryptRelayBody<EMISRegisterBody.Data> {

    public EMISRegisterBody(MemberProfileDataBean memberProfileDataBean, String verifyCode) {
        Gson gson = new Gson();
        // Data's no-argument constructor runs during parsing, so the CEntryWay and S_NO defaults
        // and the resource-loaded K are in place before map values override them.
        Data data = gson.fromJson(gson.toJson(memberProfileDataBean.getMemberProfileMap()), Data.class);
        data.setVerifyCode(verifyCode);
        // S_NO always ends up equal to RES_S_NO, replacing the "9002" default; if the map has no
        // RES_S_NO key, S_NO becomes null.
        data.setS_NO(data.RES_S_NO);
        setBody(data);
    }

    @Override
    protected String setHttpMethod() {
        return "POST";
    }

    public static class Data extends BaseEMISBody {

        // 性別
        private String Gender;

        // 姓名
        private String Name;

        // 生日
        private String Birthday;

        // 居住地
        private String Location;
        /**
         * Country through ZipCode are separate keys; each is filled only when the map has a key of
         * exactly that name.
         */
        private String Country;
        private String Area;
        private String City;
        private String District;
        private String ZipCode;

        // Email
        private String Email;

        // 交通工具
        private String VEHICLE;

        // 公司居住地電話
        private String Telephone;

        // 住家電話
        private String Telephone_Area;
        private String Telephone_Sep;

        // 手機
        private String Mobile;
        private String Mobile_CT;

        // 驗證碼
        private String VerifyCode;

        // 通關密碼
        private String Passwd;

        private String Profession;
        private String Educate;
        private String Define4;
        private String Define5;
        private String Define6;

        // 報名起源
        private String RES_S_NO;
        /**
         * Kept unless the profile map supplies a CEntryWay value.
         */
        private String CEntryWay = "5";
        /**
         * Overwritten by EMISRegisterBody's constructor, so this default remains only when Data is
         * created some other way.
         */
        private String S_NO = "9002";

        /**
         * Q1 is left null; K still comes from the emis_api_key resource.
         */
        public Data() {
            super(null);
        }

        public void setArea(String area) {
            Area = area;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public void setCEntryWay(String CEntryWay) {
            this.CEntryWay = CEntryWay;
        }

        public void setCity(String city) {
            City = city;
        }

        public void setCountry(String country) {
            Country = country;
        }

        public void setDefine4(String define4) {
            Define4 = define4;
        }

        public void setDefine5(String define5) {
            Define5 = define5;
        }

        public void setDefine6(String define6) {
            Define6 = define6;
        }

        public void setDistrict(String district) {
            District = district;
        }

        public void setEducate(String educate) {
            Educate = educate;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public void setLocation(String location) {
            Location = location;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public void setMobile_CT(String mobile_CT) {
            Mobile_CT = mobile_CT;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setPasswd(String passwd) {
            Passwd = passwd;
        }

        public void setProfession(String profession) {
            Profession = profession;
        }

        /**
         * Calling this after construction does not update S_NO, which the constructor copied once.
         */
        public void setRES_S_NO(String RES_S_NO) {
            this.RES_S_NO = RES_S_NO;
        }

        public void setS_NO(String s_NO) {
            S_NO = s_NO;
        }

        public void setTelephone(String telephone) {
            Telephone = telephone;
        }

        public void setTelephone_Area(String telephone_Area) {
            Telephone_Area = telephone_Area;
        }

        public void setTelephone_Sep(String telephone_Sep) {
            Telephone_Sep = telephone_Sep;
        }

        public void setVEHICLE(String VEHICLE) {
            this.VEHICLE = VEHICLE;
        }

        public void setVerifyCode(String verifyCode) {
            VerifyCode = verifyCode;
        }

        public void setZipCode(String zipCode) {
            ZipCode = zipCode;
        }
    }
}
