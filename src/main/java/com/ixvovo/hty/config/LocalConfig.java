/*
 * Supplies this app's fixed answers to the settings BaseLocalConfig asks for: style names, default
 * view modes, hide and disable flags, time limits and counts. Almost every override returns a
 * constant. There are two exceptions: setBirthdayMaxDate reads the clock on every call, and
 * setCheckReadTermsTypes builds a new list each time. A @Nullable method that returns null
 * supplies no value for its setting.
 */
package com.ixvovo.hty.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvovo.mmrmbase.config.BaseLocalConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LocalConfig extends BaseLocalConfig {

    @NonNull
    @Override
    public List<String> setCheckReadTermsTypes() {
        // Double-brace initialisation creates an anonymous ArrayList subclass, so every call
        // returns a fresh, mutable list whose only entry is "register".
        return new ArrayList<String>() {{
            add("register");
        }};
    }

    @Nullable
    @Override
    public Calendar setBirthdayDefaultDate() {
        return null;
    }

    @Nullable
    @Override
    public Calendar setBirthdayMaxDate() {
        // Calendar.getInstance() gives the current moment in the default time zone, taken anew on
        // each call, so this upper bound moves with the clock; the default and minimum birthday
        // stay null.
        return Calendar.getInstance();
    }

    @Nullable
    @Override
    public Calendar setBirthdayMinDate() {
        return null;
    }

    @Override
    public int setCouponActivityCountdownLimit() {
        // 3600 × 24 × 5 = 432,000, the number of seconds in five days.
        return 3600 * 24 * 5;
    }

    @NonNull
    @Override
    public String setCouponActivityListDefaultViewMode() {
        return "card";
    }

    @Override
    public boolean setCouponActivityListPointMarqueeClickDisable() {
        return true;
    }

    @NonNull
    @Override
    public String setCouponAvailableStoreListDefaultViewMode() {
        return "list";
    }

    @NonNull
    @Override
    public String setFAQStyle() {
        return "Simple";
    }

    @NonNull
    @Override
    public String setHomeADStyle() {
        return "Standard";
    }

    @Override
    public String setHomeAdPageControlStyle() {
        return "number";
    }

    @Nullable
    @Override
    public Integer setHomeStyle() {
        // Autoboxed to the Integer 0, a real value rather than null, so this setting is always
        // supplied.
        return 0;
    }

    @NonNull
    @Override
    public String setMemberCardDefaultBarcodeType() {
        // The member card and the my-coupon card share the same default barcode type, "QR code".
        return "QR code";
    }

    @Override
    public boolean setMemberCardShakeMotionDisabled() {
        return false;
    }

    @Nullable
    @Override
    public Integer setMemberVerifyResendSeconds() {
        // Autoboxed 120; read as seconds, as the name says, that is two minutes.
        return 120;
    }

    @Nullable
    @Override
    public String setMissionProgressType() {
        return null;
    }

    @NonNull
    @Override
    public String setModalADStyle() {
        return "Standard";
    }

    @Override
    public String setMyPointDetailBottomBarStyle() {
        return "text";
    }


    @Override
    public int setPaymentPasswordRetryTimes() {
        return 3;
    }

    @Override
    public int setPointActivityCountdownLimit() {
        // The same 432,000 (3600 × 24 × 5) as the coupon activity limit, so the two countdown
        // limits stay equal unless one of them is edited.
        return 3600 * 24 * 5;
    }

    @NonNull
    @Override
    public String setPointActivityListDefaultViewMode() {
        return "card";
    }

    @NonNull
    @Override
    public String setStoreDetailStyle() {
        return "Standard";
    }

    @Override
    public String setStoreListDefaultViewMode() {
        return "list";
    }

    @Override
    public String setStoreListImageType() {
        return "store";
    }

    @Override
    public String setSubscriptionPrivilegeAvailableStoreListDefaultViewMode() {
        return null;
    }

    @Nullable
    @Override
    public String setVoucherAvailableStoreListDefaultViewMode() {
        // Null gives the voucher store list no default view mode, whereas the coupon store list is
        // fixed to "list".
        return null;
    }

    @Override
    public boolean setAuthRelatedFormValidationDisabledForOldData() {
        return true;
    }

    @Override
    public String setNewsStyle() {
        return "Standard";
    }

    @Nullable
    @Override
    public String setMemberForgetPasswordStyle() {
        return null;
    }

    @Nullable
    @Override
    public Integer setMemberLoginThirdPartyLoginSectionStyle() {
        return null;
    }

    @Nullable
    @Override
    public Integer setMemberPortalThirdPartyLoginSectionStyle() {
        return null;
    }

    @Nullable
    @Override
    public String setMemberDefaultSecurityQuestion() {
        return null;
    }

    @Override
    public int setFeatureImageShadowSettings() {
        return 0;
    }

    @NonNull
    @Override
    public String setMyCouponCardDefaultBarcodeType() {
        return "QR code";
    }

    @Override
    public boolean setMemberHomeHeaderLevelHidden() {
        return false;
    }

    @Override
    public boolean setMyRewardRefundFeatureHidden() {
        return true;
    }

    @Override
    public boolean setMyCouponTransferHidden() {
        return false;
    }

    /**
     * All brand-home and home-ad hide flags here return false, so by these settings those sections
     * stay shown.
     */
    @Override
    public boolean setBrandHomeBrandContentHidden() {
        return false;
    }

    @Override
    public boolean setBrandHomeContactHidden() {
        return false;
    }

    @Override
    public boolean setBrandHomeCouponActivityHidden() {
        return false;
    }

    @Override
    public boolean setBrandHomeNearestStoreHidden() {
        return false;
    }

    @Override
    public boolean setBrandHomeNewsHidden() {
        return false;
    }

    @Override
    public boolean setBrandHomePointActivityHidden() {
        return false;
    }

    @Override
    public boolean setHomeAdCaptionHidden() {
        return false;
    }

    @Override
    public boolean setHomeAdBrandImageHidden() {
        return false;
    }

    @Override
    public boolean setStoreBrandImageHidden() {
        return false;
    }

    @Override
    public boolean setBrandSlideMenuInfiniteScrollDisable() {
        return true;
    }

    @Override
    public boolean setPointActivityPointViewImageHidden() {
        return false;
    }

    @Override
    public boolean setPointViewImageHidden() {
        return false;
    }

    @Override
    public boolean setNewsListCategoryBarHidden() {
        return false;
    }

    @Nullable
    @Override
    public Integer setWalkthroughVersion() {
        return null;
    }

    @Override
    public boolean setSingleBrand() {
        return true;
    }

    @NonNull
    @Override
    public String setHomeStatusBarStyle() {
        return "light";
    }

    @Nullable
    @Override
    public String setHomeNavigationBarType() {
        // Marked @Nullable, yet it returns the constant "default", so callers never get null from
        // this override; setEDMStyle below is the same with "Picture".
        return "default";
    }

    @Nullable
    @Override
    public String setEDMStyle() {
        return "Picture";
    }

    @Override
    public boolean setParallaxImageDetailStatusBarPaddingEnabled() {
        return false;
    }

    @NonNull
    @Override
    public String setNewsListDefaultViewMode() {
        return "card";
    }

    @NonNull
    @Override
    public String setMenuListDefaultViewMode() {
        return "card";
    }

    @Nullable
    @Override
    public String setMenuListStyle() {
        return "fusion";
    }

    @Nullable
    @Override
    public Integer setBrandHomeLinkStyle() {
        return 3;
    }

    @Nullable
    @Override
    public Integer setHomeMainButtonsNumberPerRow() {
        return 3;
    }

    @Nullable
    @Override
    public String setBrandHomeSummaryContentMode() {
        return "fit";
    }
}
