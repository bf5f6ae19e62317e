/*
 * Declares three CMS queries other modules reach through the router: list items, the public
 * message inbox and the member's own inbox. Each takes its body's Params and answers through a
 * RequestCallback with the matching response type.
 */
package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;

import lib.core.network.callback.RequestCallback;

/**
 * Searches CMS list items (ads, news...) for the screens; routed as R.string.provider_cms.
 */
public interface BaseCMSSearchProvider extends IProvider {

    void getCMSSearchListItemInformation(CMSSearchListItemBody.Params params, RequestCallback<CMSSearchListItemResponse> callback);

    /**
     * The public inbox, as opposed to the member inbox below.
     */
    void publicMessageInbox(PublicMessageInboxBody.Params params, RequestCallback<PublicMessageInboxResponse> callback);

    /** The logged-in member's inbox. */
    void memberMessageInbox(MemberMessageInboxBody.Params params, RequestCallback<MemberMessageInboxResponse> callback);
}
