/*
 * Builds the POST body that updates a member's profile. Three constructors start from a
 * MemberProfileDataBean, convert its profile map into a nested Data by a JSON round trip, then
 * overwrite password, optional verify code and phone, the stored member number and the key string
 * resource. A fourth constructor skips the map and sends only the member number, VEHICLE and
 * password. Each result is handed to the encrypt-relay base through setBody, so the set calls must
 * all finish before it.
 */
package com.ixvovo.hty.model.backend.member.data;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.model.backend.member.BaseEMISBody;
import com.ixvovo.hty.model.backend.member.BaseEMISEncryptRelayBody;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

public class EMISUpdateMemberProfileBody extends BaseEMISEncryptRelayBody<EMISUpdateMemberProfileBody.Data> {

    /**
     * Profile update confirmed by password only; the map supplies every other field.
     */
    public EMISUpdateMemberProfileBody(MemberProfileDataBean memberProfileDataBean, String password) {
        Gson gson = new Gson();
        // The map becomes JSON and then Data, so only keys that match a Data field name survive,
        // and Gson ignores the rest; because Data has no no-argument constructor, Gson builds it
        // without running that constructor, leaving unmatched fields null.
        EMISUpdateMemberProfileBody.Data newData = gson.fromJson(gson.toJson(memberProfileDataBean.getMemberProfileMap()), EMISUpdateMemberProfileBody.Data.class);
        newData.setPasswd(password);
        // Set after the conversion, so the member number from MemberPrefs replaces any C_NO value
        // the map carried.
        newData.setC_NO(MemberPrefs.getMemberNo(BaseMyApplication.getContext()));
        newData.setK(BaseMyApplication.getContext().getString(R.string.emis_api_key));
        super.setBody(newData);
    }

    /**
     * Same steps as the first constructor plus a verify code, set after conversion so it replaces
     * any value from the map.
     */
    public EMISUpdateMemberProfileBody(MemberProfileDataBean memberProfileDataBean, String verifyCode, String password) {

        Gson gson = new Gson();
        Data newData = gson.fromJson(gson.toJson(memberProfileDataBean.getMemberProfileMap()), Data.class);
        newData.setVerifyCode(verifyCode);
        newData.setPasswd(password);
        newData.setC_NO(MemberPrefs.getMemberNo(BaseMyApplication.getContext()));
        newData.setK(BaseMyApplication.getContext().getString(R.string.emis_api_key));
        super.setBody(newData);
    }

    /**
     * Also writes the phone argument into Mobile after conversion, so the new number wins over any
     * Mobile already in the map.
     */
    public EMISUpdateMemberProfileBody(MemberProfileDataBean memberProfileDataBean, String phone, String verifyCode, String password) {

        Gson gson = new Gson();
        Data newData = gson.fromJson(gson.toJson(memberProfileDataBean.getMemberProfileMap()), Data.class);
        newData.setMobile(phone);
        newData.setVerifyCode(verifyCode);
        newData.setPasswd(password);
        newData.setC_NO(MemberPrefs.getMemberNo(BaseMyApplication.getContext()));
        newData.setK(BaseMyApplication.getContext().getString(R.string.emis_api_key));
        super.setBody(newData);
    }

    /**
     * Builds Data directly without a profile map or setK call, so every field other than C_NO,
     * VEHICLE and Passwd stays null.
     */
    public EMISUpdateMemberProfileBody(String vehicle, String password) {
        Data newData = new Data(MemberPrefs.getMemberNo(BaseMyApplication.getContext()));
        newData.setVEHICLE(vehicle);
        newData.setPasswd(password);
        super.setBody(newData);
    }

    @Override
    protected String setHttpMethod() {
        return "POST";
    }

    public static class Data extends BaseEMISBody {

        /**
         * Gson fills these from the profile map by exact field name, so a field renamed here no
         * longer receives its map value.
         */
        private String Area;

        private String Birthday;

        private String City;

        private String Country;

        private String Define4;

        private String Define5;

        private String Define6;

        private String District;

        private String Educate;

        private String Email;

        private String Gender;

        private String Location;

        private String Mobile;

        private String Mobile_CT;

        private String Name;

        private String Profession;

        private String RES_S_NO;

        private String Telephone;

        private String Telephone_Area;

        private String Telephone_Sep;

        private String VEHICLE;

        private String ZipCode;

        private String Passwd;

        private String VerifyCode;

        private String C_NO;

        public Data(String cNo) {

            // The base body receives null here; the member number lives in C_NO, which the
            // map-based constructors overwrite after conversion.
            super(null);
            C_NO = cNo;
        }

        public void setArea(String area) {
            Area = area;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public void setC_NO(String c_NO) {
            C_NO = c_NO;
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

        public void setRES_S_NO(String RES_S_NO) {
            this.RES_S_NO = RES_S_NO;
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
