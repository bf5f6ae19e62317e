/*
 * Result callback of both helpers. onDataLoad receives only keys that have values, and onLoadFail
 * passes the request failure through unchanged.
 */
package com.ixvovo.mmrmconfigapi.model.local;

import com.ixvovo.mmrmconfigapi.helper.ConfigCacheData;

/** Told the asked config values, or why they could not be loaded. */
public interface ConfigCacheCallback {

    void onDataLoad(ConfigCacheData data);

    void onLoadFail(boolean networkError, String code, String message);
}
