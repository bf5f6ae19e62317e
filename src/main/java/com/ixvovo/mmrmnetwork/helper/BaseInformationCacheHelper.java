/*
 * Keeps one map from id to cached information for all callers of a subclass. A lookup finds which
 * asked ids are missing or too brief. It either answers at once from the map or hands only those
 * ids to requestAPI. The subclass stores what arrives with putCacheInformation and then calls
 * handleRequestSuccessCallback, which reads every asked id back from the map. Callers therefore
 * receive the map's contents, not the reply, so putting must come before calling back.
 */
package com.ixvovo.mmrmnetwork.helper;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.BaseCacheData;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Caches information by id. Ids not cached yet (or cached without full info when full info is
 * asked) are fetched in one batch by the subclass's requestAPI, which puts what arrives and then
 * calls handleRequestSuccessCallback (or handleRequestFailureCallback). The callback gets every
 * asked id; an id the server left out gets handleReturnNullData().
 */
public abstract class BaseInformationCacheHelper<T> {

    /**
     * Each entry records whether it holds full info. That decides whether a full-info lookup must
     * fetch again and whether a later put may replace it.
     */
    private final Map<Integer, BaseCacheData<T>> cache = new HashMap<>();

    /** What one waiting caller asked for. */
    public class BaseInformationCallbackData {
        final List<Integer> ids;
        final InformationDataCallback<T> callback;
        final InformationDataLoadFailureCallback failureCallback;

        BaseInformationCallbackData(List<Integer> ids, InformationDataCallback<T> callback, InformationDataLoadFailureCallback failureCallback) {
            this.ids = ids;
            this.callback = callback;
            this.failureCallback = failureCallback;
        }
    }

    /** A search whose result ids are then loaded through the cache. */
    public class SearchIdWithInformationData {
    }

    protected abstract void searchIdListAPI(Context context, SearchIdWithInformationData searchIdWithInformationData);

    protected abstract void requestAPI(Context context, Set<Integer> requestList, boolean isPerformSearchList, BaseInformationCallbackData baseInformationCallbackData);

    protected abstract T handleReturnNullData();

    public void getCacheInformation(Context context, int id, SingleInformationDataCallback<T> callback) {
        getCacheInformation(context, id, false, callback, null);
    }

    public void getCacheInformation(Context context, List<Integer> ids, InformationDataCallback<T> callback) {
        getCacheInformation(context, ids, false, callback, null);
    }

    public void getCacheInformation(Context context, int id, boolean fullInfo, SingleInformationDataCallback<T> callback) {
        getCacheInformation(context, id, fullInfo, callback, null);
    }

    public void getCacheInformation(Context context, List<Integer> ids, boolean fullInfo, InformationDataCallback<T> callback) {
        getCacheInformation(context, ids, fullInfo, callback, null);
    }

    public void getCacheInformation(Context context, int id, boolean fullInfo, SingleInformationDataCallback<T> callback, InformationDataLoadFailureCallback failureCallback) {
        // The single-id form runs through the list form and picks its one entry from the result
        // map. A null callback just drops the result.
        getCacheInformation(context, Collections.singletonList(id), fullInfo, map -> {
            if (callback != null) {
                callback.onDataLoad(map.get(id));
            }
        }, failureCallback);
    }

    public void getCacheInformation(Context context, List<Integer> ids, boolean fullInfo, InformationDataCallback<T> callback, InformationDataLoadFailureCallback failureCallback) {
        // A LinkedHashSet drops repeated ids and keeps the asked order. For example, with ids [3,
        // 5, 3] and 5 cached brief, a brief lookup sends {3} and a full lookup sends {3, 5}.
        Set<Integer> missing = new LinkedHashSet<>();
        for (Integer id : ids) {
            BaseCacheData<T> data = cache.get(id);
            if (data == null || (fullInfo && !data.isFullInfo())) {
                missing.add(id);
            }
        }
        // The request keeps the caller's whole id list, so cached ids are answered as well as the
        // fetched ones.
        BaseInformationCallbackData request = new BaseInformationCallbackData(ids, callback, failureCallback);
        if (missing.isEmpty()) {
            // With everything cached, or an empty id list, the callback runs before this method
            // returns. Otherwise it runs whenever the subclass reports back.
            handleRequestSuccessCallback(request);
        } else {
            requestAPI(context, missing, false, request);
        }
    }

    public void putCacheInformation(int id, T information, boolean fullInfo) {
        BaseCacheData<T> old = cache.get(id);
        // A brief answer does not replace full information already held.
        if (old == null || fullInfo || !old.isFullInfo()) {
            cache.put(id, new BaseCacheData<>(fullInfo, information));
        }
    }

    public void clearCache() {
        cache.clear();
    }

    protected void handleRequestSuccessCallback(BaseInformationCallbackData data) {
        // LinkedHashMap keeps the order of the asked ids, and a repeated id appears only once.
        Map<Integer, T> result = new LinkedHashMap<>();
        for (Integer id : data.ids) {
            BaseCacheData<T> cached = cache.get(id);
            // An id the server did not return is still absent from the map, so it gets the
            // subclass's placeholder instead of being left out.
            result.put(id, cached == null ? handleReturnNullData() : cached.getCacheInformationBean());
        }
        if (data.callback != null) {
            data.callback.onDataLoad(result);
        }
    }

    protected void handleRequestFailureCallback(boolean isNetworkError, String rc, String rm, BaseInformationCallbackData data) {
        // Without a failure callback the failure is dropped, and the success callback is not
        // called either.
        if (data.failureCallback != null) {
            data.failureCallback.onFailure(isNetworkError, rc, rm);
        }
    }
}
