/*
 * Serves typed information records by server code from an in-memory map, and asks a subclass to
 * fetch from the server only the codes that are absent or need refreshing. loadSingle and
 * loadSingleWithCallbacks wrap a one-code request around loadInformationList, which splits the
 * codes into cached hits and codes to fetch. When nothing needs fetching, the callback runs at
 * once with the hits. Otherwise a LoadRequest with the full code set and both callbacks goes to
 * fetchFromServer. Fetched records enter the map through putCache.
 */
package com.ixvovo.hty.storecache;

import android.content.Context;

import com.ixvovo.hty.model.InformationCodeDataCallback;
import com.ixvovo.mmrmnetwork.model.BaseCacheData;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseInformationCache<T> {

    private boolean cacheEnabled = true;
    private boolean networkEnabled = true;
    private Map<String, BaseCacheData<T>> cache = new HashMap<>();

    public void loadSingle(Context context, String serverCode, SingleInformationDataCallback<T> callback) {
        loadSingleWithCallbacks(context, serverCode, false, callback, null);
    }

    public void loadSingleWithCallbacks(Context context, String serverCode, boolean force, SingleInformationDataCallback<T> callback, InformationDataLoadFailureCallback failureCallback) {
        // A code absent from the returned map is replaced by getDefaultInfo(), so this callback
        // receives null only if getDefaultInfo() itself returns null.
        loadInformationList(context, Collections.singletonList(serverCode), force, informationDataMap -> {
            T t = informationDataMap.get(serverCode);
            if (callback != null) {
                if (t == null) {
                    callback.onDataLoad(getDefaultInfo());
                } else {
                    callback.onDataLoad(t);
                }
            }
        }, failureCallback);
    }

    public void loadInformationList(Context context, List<String> serverCodes, boolean force, InformationCodeDataCallback<T> callback,
            InformationDataLoadFailureCallback failureCallback) {
        // The HashSet removes duplicates, so the result size is compared with the number of
        // distinct codes; a list of A, A, B counts as two.
        Set<String> codes = new HashSet<>(serverCodes);
        Set<String> needFootPrintRefreshCodes = new HashSet<>();
        Map<String, T> result = new HashMap<>();
        boolean needLoad = true;
        if (cacheEnabled) {
            Stream.of(codes)
                    .forEach(aString -> {
                        BaseCacheData<T> cacheData = cache.get(aString);
                        // A cached entry is used unless it is partial and force is set. For
                        // example, with A cached in full and B cached partially, force=true
                        // fetches only B, while force=false answers both from the cache.
                        if (cacheData == null || (!cacheData.isFullInfo() && force)) {
                            needFootPrintRefreshCodes.add(aString);
                        } else {
                            result.put(aString, cacheData.getCacheInformationBean());
                        }
                    });
            if (result.size() == codes.size() && needFootPrintRefreshCodes.isEmpty()) {
                callback.onDataLoad(result);
                needLoad = false;
            } else if (!networkEnabled) {
                callback.onDataLoad(result);
                needLoad = false;
            }
        } else if (networkEnabled) {
            needFootPrintRefreshCodes.addAll(codes);
        } else {
            callback.onDataLoad(result);
            needLoad = false;
        }
        if (needLoad) {
            LoadRequest request = new LoadRequest();
            // The request keeps every requested code, while the set passed to fetchFromServer
            // holds only the codes to fetch, so the subclass receives both.
            request.setCodes(codes);
            request.setCallback(callback);
            request.setFailureCallback(failureCallback);
            fetchFromServer(context, needFootPrintRefreshCodes, force, request);
        }
    }

    public Map<String, BaseCacheData<T>> getCacheMap() {
        // Returns the live map, not a copy, so changes made through it alter the cache.
        return cache == null ? new HashMap<>() : cache;
    }

    protected abstract void fetchFromServer(Context context, Set<String> needFetchCodes, boolean force, LoadRequest loadRequest);

    protected abstract T getDefaultInfo();

    public void putCache(String code, T t, boolean isFullInfo) {
        // Replaces any existing entry for the code; isFullInfo decides whether a later forced load
        // fetches this code again.
        cache.put(code, new BaseCacheData<>(isFullInfo, t));
    }

    public class LoadRequest {

        private Set<String> codes = new HashSet<>();
        private InformationCodeDataCallback<T> callback;
        private InformationDataLoadFailureCallback failureCallback;

        public LoadRequest() {
        }

        /**
         * @return the callback
         */
        public InformationCodeDataCallback<T> getCallback() {
            return callback;
        }

        /**
         * @return the codes
         */
        public Set<String> getCodes() {
            return codes;
        }

        /**
         * @return the failureCallback
         */
        public InformationDataLoadFailureCallback getFailureCallback() {
            return failureCallback;
        }

        /**
         * @param callback the callback to set
         */
        public void setCallback(InformationCodeDataCallback<T> callback) {
            this.callback = callback;
        }

        /**
         * @param failureCallback the failureCallback to set
         */
        public void setFailureCallback(InformationDataLoadFailureCallback failureCallback) {
            this.failureCallback = failureCallback;
        }

        /**
         * @param codes the codes to set
         */
        public void setCodes(Set<String> codes) {
            this.codes = codes;
        }
    }

}
