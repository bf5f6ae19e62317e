package com.ixvovo.mmrmbase.helper;

import android.app.Activity;
import android.content.Context;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.RequestLifecycleCallback;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Entry to the mission module.
 */
public class MissionHelper {

    private static final MissionHelper instance = new MissionHelper();

    public static MissionHelper getInstance() {
        return instance;
    }

    /** The running tasks of a type (mission/search_task); forced is kept for callers, nothing is cached. */
    public void searchTask(Context context, String taskType, boolean forced, RequestLifecycleCallback<List<TaskInformationBean>> callback) {
        callback.onStart();
        new TaskApi().search(taskType, new ApiCallbackWrapper<>(context, new RequestCallback<TaskResponse>() {
            @Override
            public void onRequestSuccess(TaskResponse response) {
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

    static class TaskResponse extends BaseResponse {
        List<TaskInformationBean> data;
    }

    private static class TaskApi extends MMRMBase_API {
        interface Service {
            @POST("mission/search_task")
            Observable<TaskResponse> searchTask(@Body GeneralSignBody body);
        }

        void search(String taskType, ApiCallbackWrapper callback) {
            Object params = Collections.singletonMap("task_type", Collections.singletonList(taskType));
            toSubscribe(retrofitBuilder().build().create(Service.class).searchTask(encrypt(Collections.singletonMap("params", params))), callback);
        }

        @Override
        public void resetInstance() {
        }
    }

    /** The member's missions, behind the login gate. */
    public void openMissionList(Activity activity) {
        LoginChecker.loginCheck(activity, activity.getString(R.string.router_mission_list));
    }
}
