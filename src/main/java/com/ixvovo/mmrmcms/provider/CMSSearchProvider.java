/*
 * Implements the base module's CMS search interface. Each Params is turned into a request body and
 * sent through the CMSAPI singleton, with the caller's RequestCallback wrapped in an
 * ApiCallbackWrapper tied to the stored context. init must run before any request, because every
 * wrapper and the member token lookup use that context.
 */
package com.ixvovo.mmrmcms.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.mmrmcms.network.CMSAPI;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/** The CMS module's answer to BaseCMSSearchProvider: searches CMS list items through CMSAPI. */
public class CMSSearchProvider implements BaseCMSSearchProvider {

    /**
     * Set only by init and null until then.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void getCMSSearchListItemInformation(CMSSearchListItemBody.Params params, RequestCallback<CMSSearchListItemResponse> callback) {
        CMSAPI.getInstance().searchCMSListItem(new CMSSearchListItemBody(params), new ApiCallbackWrapper<>(context, callback));
    }

    @Override
    public void publicMessageInbox(PublicMessageInboxBody.Params params, RequestCallback<PublicMessageInboxResponse> callback) {
        CMSAPI.getInstance().publicMessageInbox(new PublicMessageInboxBody(params), new ApiCallbackWrapper<>(context, callback));
    }

    @Override
    public void memberMessageInbox(MemberMessageInboxBody.Params params, RequestCallback<MemberMessageInboxResponse> callback) {
        // Only the member inbox carries the logged-in member's access token, which is read from
        // MemberHelper at call time.
        CMSAPI.getInstance().memberMessageInbox(new MemberMessageInboxBody(params, MemberHelper.getMemberAccessToken(context)),
                new ApiCallbackWrapper<>(context, callback));
    }
}
