/*
 * Fetches copywriting texts for a set of keys through ConfigApi and hands them back as
 * ConfigCacheData. Nothing is kept between calls, so every non-empty request goes to the server.
 */
package com.ixvovo.mmrmconfigapi.helper;

import android.content.Context;

import com.ixvovo.mmrmconfigapi.model.backend.BriefCopywritingConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefCopywrtingConfigResponse;
import com.ixvovo.mmrmconfigapi.model.local.ConfigCacheCallback;

import app.config.api.ConfigApi;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.util.HashMap;
import java.util.List;

/** Copywriting texts (config/brief_copywriting_config) by key; callbacks run on the main thread. */
public class CopywritingCacheHelper {

    private static final CopywritingCacheHelper instance = new CopywritingCacheHelper();

    public static CopywritingCacheHelper getInstance() {
        return instance;
    }

    public void loadCopywriting(Context context, List<String> keys, ConfigCacheCallback callback) {
        // An empty key list answers at once with an empty result and sends no request.
        if (keys.isEmpty()) {
            callback.onDataLoad(new ConfigCacheData(new HashMap<>()));
            return;
        }
        BriefCopywritingConfigBody.Params params = new BriefCopywritingConfigBody.Params();
        params.setKeys(keys);
        ConfigApi.getInstance().fetchBriefCopywritingConfig(new BriefCopywritingConfigBody(params), new ApiCallbackWrapper<>(context, new RequestCallback<BriefCopywrtingConfigResponse>() {
            @Override
            public void onRequestSuccess(BriefCopywrtingConfigResponse response) {
                // A missing data map becomes an empty one, so callers always get a
                // ConfigCacheData, and keys that were not returned simply read as null.
                callback.onDataLoad(new ConfigCacheData(response.getData() == null ? new HashMap<>() : response.getData()));
            }

            @Override
            public void onRequestDone(String requestId) {
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                callback.onLoadFail(networkError, code, message);
            }
        }));
    }
}
