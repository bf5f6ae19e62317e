/*
 * Wraps two mission calls to the base API and the login-gated route to the mission list. Each call
 * tells its callback onStart at once. The ApiCallbackWrapper then turns the server answer into
 * onSuccess or onFailure and ends with onRequestDone. Request bodies are built as maps and passed
 * through the base API's encrypt step before posting. The nested Api classes only bind a Retrofit
 * service to one endpoint each.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.Activity;
import android.content.Context;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.MissionResultCallback;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.RequestLifecycleCallback;
import com.ixvovo.mmrmbase.model.backend.mission.MissionTransactionInformationBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Entry to the mission module.
 */
public class MissionHelper {

    /**
     * Built eagerly and holds no state, so every caller shares the one instance.
     */
    private static final MissionHelper instance = new MissionHelper();

    public static MissionHelper getInstance() {
        return instance;
    }

    /** The running tasks of a type (mission/search_task); forced is kept for callers, nothing is cached. */
    public void searchTask(Context context, String taskType, boolean forced, RequestLifecycleCallback<List<TaskInformationBean>> callback) {
        // Fires synchronously, before the request is built.
        callback.onStart();
        new TaskApi().search(taskType, new ApiCallbackWrapper<>(context, new RequestCallback<TaskResponse>() {
            @Override
            public void onRequestSuccess(TaskResponse response) {
                // A missing task list is passed on as an empty list, so callers never get null
                // here.
                callback.onSuccess(response.data == null ? new ArrayList<>() : response.data);
            }

            @Override
            public void onRequestFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg) {
                callback.onFailure(isNetworkUnavailable, errorCode, errorMsg);
            }

            @Override
            public void onRequestDone(String requestTag) {
                callback.onRequestDone();
            }
        }));
    }

    /**
     * The type Retrofit maps the search answer to; data is the task list.
     */
    static class TaskResponse extends BaseResponse {
        List<TaskInformationBean> data;
    }

    private static class TaskApi extends MMRMBase_API {
        interface Service {
            @POST("mission/search_task")
            Observable<TaskResponse> searchTask(@Body GeneralSignBody body);
        }

        void search(String taskType, ApiCallbackWrapper callback) {
            // Builds {"params": {"task_type": [taskType]}}, so the type is sent as a one-element
            // list.
            Object params = Collections.singletonMap("task_type", Collections.singletonList(taskType));
            // A new Retrofit client and service are made on every call.
            toSubscribe(retrofitBuilder().build().create(Service.class).searchTask(encrypt(Collections.singletonMap("params", params))), callback);
        }

        @Override
        public void resetInstance() {
        }
    }

    /** The member's missions, behind the login gate. */
    public void openMissionList(Activity activity) {
        // The route is handed to LoginChecker.loginCheck rather than opened directly.
        LoginChecker.loginCheck(activity, activity.getString(R.string.router_mission_list));
    }

    /**
     * Reports a mission done outside the app (e.g. a Facebook check-in, code "FB_PLACE") at a brand's
     * store, for the logged-in member, under the caller's transaction id.
     */
    public void thirdPartyMissionComplete(Context context, String transactionId, String missionCode, int brandId, int storeId,
                                          MissionResultCallback<MissionTransactionInformationBean> callback) {
        // onStart fires before the body is built or sent.
        callback.onStart();
        // LinkedHashMap keeps the keys in the order they are put, so the body is always built in
        // the same order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("transaction_id", transactionId);
        params.put("mission_code", missionCode);
        params.put("brand_id", brandId);
        params.put("store_id", storeId);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("params", params);
        // The token sits beside params, not inside it; with no member logged in it is "".
        body.put("access_token", MemberHelper.getMemberAccessToken(context));
        new ThirdPartyMissionApi().complete(body, new ApiCallbackWrapper<>(context, new RequestCallback<ThirdPartyMissionResponse>() {
            @Override
            public void onRequestSuccess(ThirdPartyMissionResponse response) {
                // data is passed on as it came, so it may be null when the server sends none.
                callback.onSuccess(response.data);
            }

            @Override
            public void onRequestFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg) {
                callback.onFailure(isNetworkUnavailable, errorCode, errorMsg);
            }

            @Override
            public void onRequestDone(String requestTag) {
                callback.onRequestDone();
            }
        }));
    }

    /**
     * The type Retrofit maps the completion answer to; data is the resulting mission transaction.
     */
    static class ThirdPartyMissionResponse extends BaseResponse {
        MissionTransactionInformationBean data;
    }

    private static class ThirdPartyMissionApi extends MMRMBase_API {
        interface Service {
            @POST("mission/third_party_mission_complete")
            Observable<ThirdPartyMissionResponse> complete(@Body GeneralSignBody body);
        }

        void complete(Map<String, Object> body, ApiCallbackWrapper callback) {
            // Like TaskApi.search, this builds a new client for each call.
            toSubscribe(retrofitBuilder().build().create(Service.class).complete(encrypt(body)), callback);
        }

        @Override
        public void resetInstance() {
        }
    }
}
