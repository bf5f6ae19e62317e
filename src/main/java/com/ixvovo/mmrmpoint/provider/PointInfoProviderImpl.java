/*
 * Looks up point kinds by id and keeps them in two static maps, one for ordinary points and one
 * for external points, so every instance shares what was loaded. The public lookups all go through
 * load, which answers from its map when it can and otherwise posts the ids to the given path
 * through the nested PointApi. PointApi wraps the ids in a params map and sends the reply, a
 * PointResponse, back through ApiCallbackWrapper. load then stores every returned bean before
 * calling back. init must run before any other method, because pointDueToExpire, getPointUnit and
 * load all read appContext.
 */
package com.ixvovo.mmrmpoint.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmbase.provider.BasePointInfoProvider;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBody;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireResponse;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import retrofit2.http.Body;
import retrofit2.http.POST;
import vendor.wish.pointapi.service.PointApiService;

/**
 * The kinds of points (point/point_information) and of external points
 * (point/external_point_information) by id, kept once loaded; an empty id set asks for every kind.
 */
public class PointInfoProviderImpl implements BasePointInfoProvider {

    /**
     * Keyed by point_id in insertion order; entries are added or replaced and never removed, so
     * stale data goes only through a forced external lookup.
     */
    private static final Map<Integer, PointInformationResponseBean> points = new LinkedHashMap<>();
    private static final Map<Integer, PointInformationResponseBean> externalPoints = new LinkedHashMap<>();
    /**
     * Null until init; every request wrapper and resource lookup uses it.
     */
    private Context appContext;

    @Override
    public void init(Context context) {
        appContext = context;
    }

    /**
     * Only this overload can bypass the cache (forced) and report failures; the two-argument
     * lookups pass false and no failure callback.
     */
    @Override
    public void getExternalPointInformation(Set<Integer> pointIds, boolean forced, InformationDataCallback<PointInformationResponseBean> callback,
                                            InformationDataLoadFailureCallback failureCallback) {
        load("point/external_point_information", externalPoints, pointIds, forced, callback, failureCallback);
    }

    @Override
    public void getPointInformation(Set<Integer> pointIds, InformationDataCallback<PointInformationResponseBean> callback) {
        load("point/point_information", points, pointIds, false, callback, null);
    }

    @Override
    public void getExternalPointInformation(Set<Integer> pointIds, InformationDataCallback<PointInformationResponseBean> callback) {
        load("point/external_point_information", externalPoints, pointIds, false, callback, null);
    }

    @Override
    public void pointDueToExpire(PointDueToExpireBody.Params params, RequestCallback<PointDueToExpireResponse> callback) {
        // The token is read at call time, so a request made after logout or a new login carries
        // the current member's token.
        PointDueToExpireBody body = new PointDueToExpireBody(params, MemberHelper.getMemberAccessToken(appContext));
        PointApiService.getInstance().pointDueToExpire(body, new ApiCallbackWrapper<>(appContext, callback));
    }

    @Override
    public String getPointUnit() {
        // The resource id comes from the app's config by name, so each app supplies its own unit
        // text.
        return appContext.getString(AppConfigProvider.getInstance().getStringResId("point_unit"));
    }

    private void load(String path, Map<Integer, PointInformationResponseBean> cache, Set<Integer> pointIds, boolean forced,
                      InformationDataCallback<PointInformationResponseBean> callback, InformationDataLoadFailureCallback failureCallback) {
        // The cache answers only when it holds every asked id; an empty set always goes to the
        // server, because "every kind" cannot be known to be complete. Example: cache {1,2,3}, ids
        // {1,3}, forced false gives {1,3} with no request, while ids {1,4} sends both 1 and 4.
        if (!forced && !pointIds.isEmpty() && cache.keySet().containsAll(pointIds)) {
            callback.onDataLoad(pick(cache, pointIds));
            return;
        }
        // All asked ids are sent, including those already cached, and the set is copied into a
        // list for the request body.
        new PointApi().information(path, new ArrayList<>(pointIds), new ApiCallbackWrapper<>(appContext, new RequestCallback<PointResponse>() {
            @Override
            public void onRequestSuccess(PointResponse response) {
                // Holds only this reply's beans, which are used when all kinds were asked for.
                Map<Integer, PointInformationResponseBean> loaded = new LinkedHashMap<>();
                if (response.data != null) {
                    for (PointInformationResponseBean bean : response.data) {
                        // Each bean also goes into the shared map, so later lookups for these ids
                        // need no request.
                        cache.put(bean.getPoint_id(), bean);
                        loaded.put(bean.getPoint_id(), bean);
                    }
                }
                // For asked ids the answer is taken from the map, so ids the server left out are
                // simply absent. Example: ids {1,2} with a reply holding only 1 give {1} and no
                // error.
                callback.onDataLoad(pointIds.isEmpty() ? loaded : pick(cache, pointIds));
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String code, String message) {
                // With no failure callback a failed request never reaches the caller, and the data
                // callback is not called either.
                if (failureCallback != null) {
                    failureCallback.onFailure(isNetworkError, code, message);
                }
            }

            @Override
            public void onRequestDone(String tag) {
            }
        }));
    }

    /**
     * Keeps the order in which ids iterates and skips ids the map lacks; the returned map is new,
     * so callers may change it without touching the cache.
     */
    private static Map<Integer, PointInformationResponseBean> pick(Map<Integer, PointInformationResponseBean> cache, Set<Integer> ids) {
        Map<Integer, PointInformationResponseBean> found = new LinkedHashMap<>();
        for (Integer id : ids) {
            if (cache.containsKey(id)) {
                found.put(id, cache.get(id));
            }
        }
        return found;
    }

    /**
     * Reply shape: the base fields plus a data list, which can be null when the reply has none;
     * load checks for that.
     */
    static class PointResponse extends BaseResponse {
        List<PointInformationResponseBean> data;
    }

    private static class PointApi extends MMRMBase_API {
        interface Service {
            /**
             * encoded = true keeps the slash in paths like point/point_information from being
             * escaped, so the whole path can be passed as one value.
             */
            @POST("{path}")
            Observable<PointResponse> information(@retrofit2.http.Path(value = "path", encoded = true) String path, @Body GeneralSignBody body);
        }

        void information(String path, List<Integer> ids, ApiCallbackWrapper callback) {
            // The body nests the ids as {"params": {"point_ids": [...]}} before encrypt is
            // applied.
            Object params = Collections.singletonMap("point_ids", ids);
            // A new service is created from retrofitBuilder() on every call.
            toSubscribe(retrofitBuilder().build().create(Service.class).information(path, encrypt(Collections.singletonMap("params", params))), callback);
        }

        @Override
        public void resetInstance() {
        }
    }
}
