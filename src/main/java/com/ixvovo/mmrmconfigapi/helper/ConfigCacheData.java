/*
 * Read-only wrapper over a key-to-value map. getValue returns null for a key with no entry, and
 * getDataMap hands out the map itself.
 */
package com.ixvovo.mmrmconfigapi.helper;

import java.util.Map;

/** Loaded config values by key; a key that is not set has no entry. */
public class ConfigCacheData {

    private final Map<String, String> dataMap;

    public ConfigCacheData(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public String getValue(String key) {
        return dataMap.get(key);
    }
}
