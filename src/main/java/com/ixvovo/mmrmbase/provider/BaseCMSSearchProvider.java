package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;

import lib.core.network.callback.RequestCallback;

/**
 * Searches CMS list items (ads, news...) for the screens; routed as R.string.provider_cms.
 */
public interface BaseCMSSearchProvider extends IProvider {

    void getCMSSearchListItemInformation(CMSSearchListItemBody.Params params, RequestCallback<CMSSearchListItemResponse> callback);
}
