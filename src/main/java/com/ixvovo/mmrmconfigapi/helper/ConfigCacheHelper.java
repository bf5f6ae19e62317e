/*
 * Process-wide cache of remote config values. loadConfig collects the asked keys that are not
 * cached, fetches only those through ConfigApi, merges the reply into the cache, and then answers
 * with every asked key that is now cached. The single-value methods are thin wrappers that ask for
 * one key and unpack it. A key the server does not return is never cached, so it is fetched again
 * on every later request.
 */
package com.ixvovo.mmrmconfigapi.helper;

import android.content.Context;

import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigResponse;
import com.ixvovo.mmrmconfigapi.model.local.ConfigCacheCallback;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;

import app.config.api.ConfigApi;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote config values (config/brief_config), kept for the life of the process once loaded. Only
 * the keys not loaded yet are fetched; the callbacks run on the main thread.
 */
public class ConfigCacheHelper {

    private static final ConfigCacheHelper instance = new ConfigCacheHelper();

    /**
     * Shared by all callers and never cleared, so a stored key keeps its value for the life of the
     * process.
     */
    private final Map<String, String> cache = new HashMap<>();

    public static ConfigCacheHelper getInstance() {
        return instance;
    }

    public void loadConfig(Context context, List<String> keys, ConfigCacheCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String key : keys) {
            if (!cache.containsKey(key)) {
                missing.add(key);
            }
        }
        // When every key is already cached, including an empty key list, the callback runs at once
        // and synchronously, with no request sent.
        if (missing.isEmpty()) {
            callback.onDataLoad(cached(keys));
            return;
        }
        BriefConfigBody.Params params = new BriefConfigBody.Params();
        params.setKeys(missing);
        ConfigApi.getInstance().fetchBriefConfig(new BriefConfigBody(params), new ApiCallbackWrapper<>(context, new RequestCallback<BriefConfigResponse>() {
            @Override
            public void onRequestSuccess(BriefConfigResponse response) {
                // A null data map leaves the cache unchanged, so the callback then gets only the
                // keys that were cached before.
                if (response.getData() != null) {
                    cache.putAll(response.getData());
                }
                // Answers with all asked keys, not just the fetched ones. For example, asking for
                // a and b with a already cached fetches only b, then returns both.
                callback.onDataLoad(cached(keys));
            }

            @Override
            public void onRequestDone(String requestId) {
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                // On failure nothing is cached and no partial values are delivered.
                callback.onLoadFail(networkError, code, message);
            }
        }));
    }

    public void getSingleValue(Context context, String key, ConfigSingleValueCallback callback) {
        loadConfig(context, Collections.singletonList(key), new ConfigCacheCallback() {
            @Override
            public void onDataLoad(ConfigCacheData data) {
                callback.onDataLoad(data.getValue(key));
            }

            @Override
            public void onLoadFail(boolean networkError, String code, String message) {
                callback.onLoadFail(networkError, code, message);
            }
        });
    }

    /**
     * Same as getSingleValue, as is fetchConfig below.
     */
    public void getConfigValue(Context context, String key, ConfigSingleValueCallback callback) {
        getSingleValue(context, key, callback);
    }

    public void fetchConfig(Context context, String key, ConfigSingleValueCallback callback) {
        getSingleValue(context, key, callback);
    }

    /**
     * Copies the asked keys from the cache into a new map, skipping keys with no entry, so later
     * cache changes do not alter the result.
     */
    private ConfigCacheData cached(List<String> keys) {
        Map<String, String> values = new HashMap<>();
        for (String key : keys) {
            if (cache.containsKey(key)) {
                values.put(key, cache.get(key));
            }
        }
        return new ConfigCacheData(values);
    }
}
