/*
 * Caches level information beans keyed by level id. When the base helper calls requestAPI with a
 * set of ids, all of them go to LevelApi in a single request. Each bean returned is stored under
 * its own level id, and then the base helper is told the request succeeded or failed. Search by id
 * list is not supported here.
 */
package app.level.cache;

import android.content.Context;

import com.ixvovo.mmrmlevelapi.model.backend.LevelInformationBody;
import com.ixvovo.mmrmlevelapi.model.backend.LevelInformationResponse;
import com.ixvovo.mmrmnetwork.helper.BaseInformationCacheHelper;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;

import app.level.LevelApi;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Set;

public class LevelInformationCache extends BaseInformationCacheHelper<LevelInformationBean> {

    private static volatile LevelInformationCache instance;

    public static LevelInformationCache getInstance() {
        if (instance == null) {
            synchronized (LevelInformationCache.class) {
                if (instance == null) {
                    instance = new LevelInformationCache();
                }
            }
        }
        return instance;
    }

    /**
     * Levels have no list-search request, so this does nothing and makes no callback on the search
     * data.
     */
    @Override
    protected void searchIdListAPI(Context context, SearchIdWithInformationData searchIdWithInformationData) {
        //DO Nothing
    }

    @Override
    protected void requestAPI(Context context, Set<Integer> requestList, boolean isPerformSearchList, BaseInformationCallbackData baseInformationCallbackData) {
        requestLevelInformation(context, requestList, baseInformationCallbackData);
    }

    @Override
    protected LevelInformationBean handleReturnNullData() {
        // A new empty bean each time, so callers never share or receive a null object from this
        // method.
        return new LevelInformationBean();
    }

    private void requestLevelInformation(Context context, Set<Integer> requestList, BaseInformationCallbackData baseInformationCallbackData){
        LevelInformationBody.Params params = new LevelInformationBody.Params();
        // The request parameter takes a list, so the set is copied; coming from a set, each id is
        // sent once.
        params.setLevel_id(new ArrayList<>(requestList));
        LevelInformationBody body = new LevelInformationBody(params);
        LevelApi.getInstance().fetchLevelInformation(body, new ApiCallbackWrapper<>(context, new RequestCallback<LevelInformationResponse>() {
            @Override
            public void onRequestSuccess(LevelInformationResponse successResponseData) {
                // Stores each returned bean under its level id with true as the third argument;
                // requested ids the server did not return get no entry from this loop.
                Stream.of(successResponseData.getData())
                        .forEach(successData -> putCacheInformation(
                                successData.getLevel_id(), //key
                                successData,
                                true));
                // Runs after every bean is stored, so anything notified through the callback data
                // can read the new entries.
                handleRequestSuccessCallback(baseInformationCallbackData);
            }

            @Override
            public void onRequestFailure(boolean isCancel, String rc, String rm) {
                // Failures and cancellations go straight to the base helper; nothing is cached.
                handleRequestFailureCallback(isCancel, rc, rm , baseInformationCallbackData);
                //若需要客製化錯誤訊息可再此實作
            }

            @Override
            public void onRequestDone(String rm) {

            }
        }));
    }
}
