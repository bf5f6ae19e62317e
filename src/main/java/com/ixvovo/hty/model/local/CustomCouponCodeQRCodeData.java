/*
 * Gathers the values for a coupon QR code: the constructor copies the card number, vehicle and
 * mobile (C_MOB) from a member profile and adds the coupon number. Getters return an empty string
 * for any null value.
 */
package com.ixvovo.hty.model.local;

import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileDataBean;

public class CustomCouponCodeQRCodeData {
    private String CC_NO;
    private String VEHICLE;
    private String coupon_no;
    private String mobile;

    public CustomCouponCodeQRCodeData(EMISMemberProfileDataBean dataBean, String couponNo) {
        // dataBean is dereferenced at once, so passing null throws NullPointerException.
        CC_NO = dataBean.getCC_NO();
        VEHICLE = dataBean.getVEHICLE();
        mobile = dataBean.getC_MOB();
        coupon_no = couponNo;
    }

    public String getCC_NO() {
        return (CC_NO == null) ? "" : CC_NO;
    }

    public String getVEHICLE() {
        return (VEHICLE == null) ? "" : VEHICLE;
    }

    public String getMobile() {
        return (mobile == null) ? "" : mobile;
    }

    public String getCoupon_no() {
        return (coupon_no == null) ? "" : coupon_no;
    }

    public void setCC_NO(String CC_NO) {
        this.CC_NO = CC_NO;
    }

    public void setVEHICLE(String VEHICLE) {
        this.VEHICLE = VEHICLE;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCoupon_no(String coupon_no) {
        this.coupon_no = coupon_no;
    }
}
