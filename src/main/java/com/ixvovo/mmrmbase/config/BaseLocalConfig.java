/*
 * Holds the app's local switches as pairs: the app subclass implements each abstract set* method,
 * and screens read the matching getter, which mostly just calls it. Getters keep no state and call
 * their set* method anew on every read, so a subclass that computes a value computes it again each
 * time. A few getters add a rule of their own. getMissionProgressType fills in a default,
 * getMemberHomeHeaderLevelHidden answers a constant, and getPoint and getMember read from
 * AppConfigProvider and a raw resource instead of a set* method.
 */
package com.ixvovo.mmrmbase.config;

import java.util.Calendar;
import java.util.List;

/**
 * The app's local switches. The app subclass answers each set* method once; the screens read them
 * through the getters, on the object AppConfigProvider hands out.
 */
public abstract class BaseLocalConfig {

    /**
     * The abstract answers are grouped by return type. The Integer ones are boxed, so a subclass
     * may answer null, and their getters pass that null on to callers, who must check it before
     * unboxing.
     */
    public abstract Calendar setBirthdayDefaultDate();
    public abstract Calendar setBirthdayMaxDate();
    public abstract Calendar setBirthdayMinDate();
    public abstract Integer setBrandHomeLinkStyle();
    public abstract Integer setHomeMainButtonsNumberPerRow();
    public abstract Integer setHomeStyle();
    public abstract Integer setMemberLoginThirdPartyLoginSectionStyle();
    public abstract Integer setMemberPortalThirdPartyLoginSectionStyle();
    public abstract Integer setMemberVerifyResendSeconds();
    public abstract Integer setWalkthroughVersion();
    public abstract List<String> setCheckReadTermsTypes();
    public abstract String setBrandHomeSummaryContentMode();
    public abstract String setCouponActivityListDefaultViewMode();
    public abstract String setCouponAvailableStoreListDefaultViewMode();
    public abstract String setEDMStyle();

    /** How an e-catalogue item opens its CMS book: "Picture", "Standard" or "Simple". */
    public String getEDMStyle() {
        // Passes the answer through unchecked, so a value outside the three named styles reaches
        // the caller as it is.
        return setEDMStyle();
    }

    public abstract String setFAQStyle();
    public abstract String setHomeADStyle();
    public abstract String setHomeAdPageControlStyle();
    public abstract String setHomeNavigationBarType();
    public abstract String setHomeStatusBarStyle();
    public abstract String setMemberCardDefaultBarcodeType();
    public abstract String setMemberDefaultSecurityQuestion();
    public abstract String setMemberForgetPasswordStyle();
    public abstract String setMenuListDefaultViewMode();
    public abstract String setMenuListStyle();
    public abstract String setMissionProgressType();

    /** "unique" or "sum"; a config that sets none counts progress as "sum". */
    public String getMissionProgressType() {
        // Null is the only value replaced: a null answer gives "sum", while "unique" or any other
        // string is returned unchanged.
        String type = setMissionProgressType();
        return type == null ? "sum" : type;
    }
    public abstract String setModalADStyle();
    public abstract String setMyCouponCardDefaultBarcodeType();
    public abstract String setMyPointDetailBottomBarStyle();
    public abstract String setNewsListDefaultViewMode();
    public abstract String setNewsStyle();
    public abstract String setPointActivityListDefaultViewMode();
    public abstract String setStoreDetailStyle();
    public abstract String setStoreListDefaultViewMode();
    public abstract String setStoreListImageType();
    public abstract String setSubscriptionPrivilegeAvailableStoreListDefaultViewMode();
    public abstract String setVoucherAvailableStoreListDefaultViewMode();
    /**
     * The primitive boolean and int answers can't be null, unlike the boxed ones above.
     */
    public abstract boolean setAuthRelatedFormValidationDisabledForOldData();
    public abstract boolean setBrandHomeBrandContentHidden();
    public abstract boolean setBrandHomeContactHidden();
    public abstract boolean setBrandHomeCouponActivityHidden();
    public abstract boolean setBrandHomeNearestStoreHidden();
    public abstract boolean setBrandHomeNewsHidden();
    public abstract boolean setBrandHomePointActivityHidden();
    public abstract boolean setBrandSlideMenuInfiniteScrollDisable();
    public abstract boolean setCouponActivityListPointMarqueeClickDisable();
    public abstract boolean setHomeAdBrandImageHidden();
    public abstract boolean setHomeAdCaptionHidden();
    public abstract boolean setMemberCardShakeMotionDisabled();
    public abstract boolean setMemberHomeHeaderLevelHidden();
    public abstract boolean setMyCouponTransferHidden();
    public abstract boolean setMyRewardRefundFeatureHidden();
    public abstract boolean setNewsListCategoryBarHidden();
    public abstract boolean setParallaxImageDetailStatusBarPaddingEnabled();
    public abstract boolean setPointActivityPointViewImageHidden();
    public abstract boolean setPointViewImageHidden();
    public abstract boolean setSingleBrand();
    public abstract boolean setStoreBrandImageHidden();
    public abstract int setCouponActivityCountdownLimit();
    public abstract int setFeatureImageShadowSettings();
    public abstract int setPaymentPasswordRetryTimes();
    public abstract int setPointActivityCountdownLimit();

    /** The point history's search drawer settings. */
    public com.ixvovo.mmrmbase.model.local.SearchPoint getPoint() {
        // Not a local switch: it reads the search config that the AppConfigProvider singleton
        // holds, so that provider must be set up before the call.
        return AppConfigProvider.getInstance().getSearchConfig().getPoint();
    }

    /** The member settings (res/raw/member_settings.json), read anew on each call. */
    public com.ixvovo.mmrmbase.model.local.MemberSettings getMember() {
        // Raw resources are read through the provider's context, so that context must be set. Each
        // call opens, parses and closes the file again, and callers that read it often pay that
        // cost every time.
        android.content.Context context = AppConfigProvider.getInstance().getContext();
        // try-with-resources closes the reader, and with it the resource stream, whether parsing
        // ends normally or by an exception.
        try (java.io.Reader reader = new java.io.InputStreamReader(context.getResources().openRawResource(com.ixvovo.mmrmbase.R.raw.member_settings), java.nio.charset.StandardCharsets.UTF_8)) {
            // A fresh Gson maps the JSON onto MemberSettings. Malformed JSON surfaces as Gson's
            // own unchecked exception rather than as the IllegalStateException below.
            return new com.google.gson.Gson().fromJson(reader, com.ixvovo.mmrmbase.model.local.MemberSettings.class);
        } catch (java.io.IOException e) {
            // Only an IOException from reading or closing is wrapped here, so the method declares
            // no checked exception.
            throw new IllegalStateException(e);
        }
    }

    public String getFAQStyle() {
        return setFAQStyle();
    }

    public boolean getPointViewImageHidden() {
        return setPointViewImageHidden();
    }

    public String getMyPointDetailBottomBarStyle() {
        return setMyPointDetailBottomBarStyle();
    }

    public String getHomeADStyle() {
        return setHomeADStyle();
    }

    public String getNewsStyle() {
        return setNewsStyle();
    }

    public String getNewsListDefaultViewMode() {
        return setNewsListDefaultViewMode();
    }

    public boolean isNewsListCategoryBarHidden() {
        return setNewsListCategoryBarHidden();
    }

    public String getHomeStatusBarStyle() {
        return setHomeStatusBarStyle();
    }

    public Integer getWalkthroughVersion() {
        return setWalkthroughVersion();
    }

    /** The member home shows its level header unless the app hides it. */
    public boolean getMemberHomeHeaderLevelHidden() {
        // Always false: setMemberHomeHeaderLevelHidden is never called here, so a subclass's
        // answer to it does not reach this getter.
        return false;
    }

    public Integer getMemberVerifyResendSeconds() {
        return setMemberVerifyResendSeconds();
    }

    public boolean isAuthRelatedFormValidationDisabledForOldData() {
        return setAuthRelatedFormValidationDisabledForOldData();
    }

    public Integer getMemberLoginThirdPartyLoginSectionStyle() {
        return setMemberLoginThirdPartyLoginSectionStyle();
    }

    public Integer getMemberPortalThirdPartyLoginSectionStyle() {
        return setMemberPortalThirdPartyLoginSectionStyle();
    }

    /**
     * The min, max and default birthday dates each ask the subclass again on every call, and this
     * class does not check that the default lies between the bounds.
     */
    public Calendar getBirthdayMinDate() {
        return setBirthdayMinDate();
    }

    public Calendar getBirthdayMaxDate() {
        return setBirthdayMaxDate();
    }

    public Calendar getBirthdayDefaultDate() {
        return setBirthdayDefaultDate();
    }

    public String getMemberDefaultSecurityQuestion() {
        return setMemberDefaultSecurityQuestion();
    }

    public boolean getMyCouponTransferHidden() {
        return setMyCouponTransferHidden();
    }

    public boolean isParallaxImageDetailStatusBarPaddingEnabled() {
        return setParallaxImageDetailStatusBarPaddingEnabled();
    }

    public int getFeatureImageShadowSettings() {
        return setFeatureImageShadowSettings();
    }

    public boolean isSingleBrand() {
        return setSingleBrand();
    }

    public String getStoreListDefaultViewMode() {
        return setStoreListDefaultViewMode();
    }

    public String getStoreListImageType() {
        return setStoreListImageType();
    }

    /**
     * Reads setStoreDetailStyle; the getter is named Type while the switch is named Style.
     */
    public String getStoreDetailType() {
        return setStoreDetailStyle();
    }

    public boolean getStoreBrandImageHidden() {
        return setStoreBrandImageHidden();
    }

    public boolean isBrandSlideMenuInfiniteScrollDisable() {
        return setBrandSlideMenuInfiniteScrollDisable();
    }

    public String getBrandHomeSummaryContentMode() {
        return setBrandHomeSummaryContentMode();
    }

    public boolean getBrandHomeBrandContentHidden() {
        return setBrandHomeBrandContentHidden();
    }

    public boolean getBrandHomeContactHidden() {
        return setBrandHomeContactHidden();
    }

    public boolean getBrandHomeCouponActivityHidden() {
        return setBrandHomeCouponActivityHidden();
    }

    public boolean getBrandHomeNearestStoreHidden() {
        return setBrandHomeNearestStoreHidden();
    }

    public boolean getBrandHomeNewsHidden() {
        return setBrandHomeNewsHidden();
    }

    public boolean getBrandHomePointActivityHidden() {
        return setBrandHomePointActivityHidden();
    }
}
