/*
 * Holds replies in one static concurrent map shared by the whole process; clearAllCache empties
 * every entry at once and may be called from any thread.
 */
package com.ixvovo.mmrmnetwork.network.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Replies kept for the life of the process, keyed by request; the start screen empties it. */
public class APICacheMap {

    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    public static void clearAllCache() {
        CACHE.clear();
    }
}
