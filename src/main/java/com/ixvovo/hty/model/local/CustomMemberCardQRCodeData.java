/*
 * Gathers the values for a member card QR code by copying the card number, vehicle and mobile
 * (C_MOB) from a member profile; getters return an empty string for null.
 */
package com.ixvovo.hty.model.local;

import android.text.TextUtils;

import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileDataBean;

public class CustomMemberCardQRCodeData {
    private String CC_NO;
    private String VEHICLE;
    private String mobile;

    public CustomMemberCardQRCodeData(EMISMemberProfileDataBean dataBean) {
        CC_NO = dataBean.getCC_NO();
        // An empty vehicle is skipped, so the field stays null rather than holding an empty
        // string, which only code reading the field directly would notice.
        if (!TextUtils.isEmpty(dataBean.getVEHICLE())) {
            VEHICLE = dataBean.getVEHICLE();
        }
        mobile = dataBean.getC_MOB();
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

    public void setCC_NO(String CC_NO) {
        this.CC_NO = CC_NO;
    }

    public void setVEHICLE(String VEHICLE) {
        this.VEHICLE = VEHICLE;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
