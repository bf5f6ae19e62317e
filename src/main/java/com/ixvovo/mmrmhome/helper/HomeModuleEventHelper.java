/*
 * One shared instance; the home ad click event is only written to the debug log through Timber,
 * with the item's title.
 */
package com.ixvovo.mmrmhome.helper;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;

import timber.log.Timber;

/**
 * Analytics events of the home module.
 */
public class HomeModuleEventHelper {

    private static final HomeModuleEventHelper instance = new HomeModuleEventHelper();

    public static HomeModuleEventHelper getInstance() {
        return instance;
    }

    public void homeClickHomeAd(CMSSearchListItemBean item) {
        Timber.d("event home_click_home_ad %s", item.getTitle());
    }
}
