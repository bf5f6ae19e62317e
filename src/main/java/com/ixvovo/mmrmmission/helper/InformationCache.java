package com.ixvovo.mmrmmission.helper;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/**
 * Information by id, kept once loaded: what is missing is asked for in one request (load), and
 * the callback gets every asked id that exists.
 */
abstract class InformationCache<T, R> {

    private final Map<Integer, T> cache = new LinkedHashMap<>();

    protected abstract void load(List<Integer> ids, ApiCallbackWrapper callback);

    protected abstract List<T> items(R response);

    protected abstract int idOf(T item);

    public void clearCache() {
        cache.clear();
    }

    public void getCacheInformation(Context context, int id, boolean showLoading, SingleInformationDataCallback<T> callback,
                                    InformationDataLoadFailureCallback failureCallback) {
        List<Integer> ids = new ArrayList<>();
        ids.add(id);
        getCacheInformation(context, ids, showLoading, data -> {
            if (data.containsKey(id)) {
                callback.onDataLoad(data.get(id));
            } else {
                failureCallback.onFailure(false, "NOT_EXIST", "not exist");
            }
        }, failureCallback);
    }

    public void getCacheInformation(Context context, List<Integer> ids, boolean showLoading, InformationDataCallback<T> callback,
                                    InformationDataLoadFailureCallback failureCallback) {
        List<Integer> missing = new ArrayList<>();
        for (Integer id : ids) {
            if (!cache.containsKey(id)) {
                missing.add(id);
            }
        }
        if (missing.isEmpty()) {
            callback.onDataLoad(pick(ids));
            return;
        }
        load(missing, new ApiCallbackWrapper<>(context, new RequestCallback<R>() {
            @Override
            public void onRequestSuccess(R response) {
                for (T item : items(response)) {
                    cache.put(idOf(item), item);
                }
                callback.onDataLoad(pick(ids));
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String code, String message) {
                failureCallback.onFailure(isNetworkError, code, message);
            }

            @Override
            public void onRequestDone(String tag) {
            }
        }));
    }

    private Map<Integer, T> pick(List<Integer> ids) {
        Map<Integer, T> found = new LinkedHashMap<>();
        for (Integer id : ids) {
            if (cache.containsKey(id)) {
                found.put(id, cache.get(id));
            }
        }
        return found;
    }
}
