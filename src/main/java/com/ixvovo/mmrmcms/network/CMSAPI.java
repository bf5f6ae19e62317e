/*
 * Singleton gateway to the CMS endpoints. Each method signs its body with encrypt, which gives the
 * GeneralSignBody that CMSService expects, and hands the resulting Observable and the callback
 * wrapper to toSubscribe. The Retrofit service is built once per instance from the inherited
 * builder.
 */
package com.ixvovo.mmrmcms.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxBody;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmcms.model.backend.CMSBookBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageBody;

import lib.core.network.callback.ApiCallbackWrapper;

/** CMS list endpoints: list categories and list items (ads, modal ads, news...). */
public class CMSAPI extends MMRMBase_API {
    private CMSService service;

    private CMSAPI() {
        // The service is created only when a server URL is configured; otherwise the field stays
        // unset.
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(CMSService.class);
        }
    }

    /**
     * volatile, so that the double-checked locking in getInstance sees a fully built instance from
     * another thread.
     */
    private static volatile CMSAPI instance;

    public static CMSAPI getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, inside the
        // lock, keeps two racing threads from both constructing one.
        if (instance == null) {
            synchronized (CMSAPI.class) {
                if (instance == null) {
                    instance = new CMSAPI();
                }
            }
        }
        return instance;
    }

    public void cmsListCategoryInformation(CMSListCategoryInformationBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.cmsListCategoryInformation(encrypt(body)), callback);
    }

    public void searchCMSListItem(CMSSearchListItemBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.searchCMSListItem(encrypt(body)), callback);
    }

    public void cmsBook(CMSBookBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.cmsBook(encrypt(body)), callback);
    }

    public void cmsBookPage(CMSBookPageBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.cmsBookPage(encrypt(body)), callback);
    }

    public void publicMessageInbox(PublicMessageInboxBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.publicMessageInbox(encrypt(body)), callback);
    }

    public void memberMessageInbox(MemberMessageInboxBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.memberMessageInbox(encrypt(body)), callback);
    }

    @Override
    public void resetInstance() {
        // Dropping the instance makes the next getInstance build a new one, which re-reads the
        // server URL and rebuilds the service.
        instance = null;
    }
}
