/*
 * Single-key form used by getSingleValue, which unpacks the value from ConfigCacheData or forwards
 * the failure.
 */
package com.ixvovo.mmrmconfigapi.model.local;

/** Told one config value (null when it is not set), or why it could not be loaded. */
public interface ConfigSingleValueCallback {

    void onDataLoad(String value);

    void onLoadFail(boolean networkError, String code, String message);
}
