/*
 * Writes brand home tap events to Timber's debug log, one method per tap kind, each line carrying
 * an event name, the brand's title and the tapped item's title, id, phone or email. A single
 * instance is created when the class loads and is reached through getInstance. It holds no state,
 * so the methods can be called in any order and from any caller.
 */
package com.ixvovo.mmrmbrand.helper;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

import timber.log.Timber;

/**
 * Analytics events of the brand home, recorded the way screens record their screen names.
 */
public class BrandModuleEventHelper {

    private static final BrandModuleEventHelper instance = new BrandModuleEventHelper();

    public static BrandModuleEventHelper getInstance() {
        return instance;
    }

    /**
     * A null brand is logged with an empty title, but a null store, news item or coupon activity
     * throws, because their getters are called directly.
     */
    public void brandClickNearbyStore(BrandInformationBean brand, StoreInformationBean store) {
        Timber.d("event brand_nearby_store %s %s", title(brand), store.getTitle());
    }

    public void brandClickNews(BrandInformationBean brand, CMSSearchListItemBean news) {
        Timber.d("event brand_news %s %s", title(brand), news.getTitle());
    }

    public void brandClickCouponActivity(BrandInformationBean brand, CouponActivityInformationBean couponActivity) {
        Timber.d("event brand_coupon_activity %s %s", title(brand), couponActivity.getCoupon_activity_id());
    }

    public void brandClickContactUs(BrandInformationBean brand) {
        Timber.d("event brand_contact_us %s", title(brand));
    }

    public void brandClickContactUsTel(BrandInformationBean brand, String tel) {
        Timber.d("event brand_contact_us_tel %s %s", title(brand), tel);
    }

    public void brandClickContactUsEmail(BrandInformationBean brand, String email) {
        Timber.d("event brand_contact_us_email %s %s", title(brand), email);
    }

    /**
     * Gives an empty string for a null brand so the event is still logged; a brand whose title is
     * null is formatted by %s as the text null.
     */
    private static String title(BrandInformationBean brand) {
        return brand == null ? "" : brand.getTitle();
    }
}
