/*
 * Sends the mission module's requests. Each public method turns its input into a body, passes it
 * through the inherited encrypt, calls the matching MissionQuery endpoint and hands the Observable
 * and the caller's callback to the inherited toSubscribe. Id lists are wrapped by params, one
 * named list inside a "params" map. The instance is created lazily under double-checked locking,
 * and resetInstance drops it so that the next getInstance builds a new query.
 */
package com.ixvovo.mmrmmission.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationBody;
import com.ixvovo.mmrmmission.model.backend.MyRewardRedeemStatusBody;
import com.ixvovo.mmrmmission.model.backend.TaskInformationBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.core.network.callback.ApiCallbackWrapper;

/**
 * Per-process singleton. The Retrofit query is built once, in the constructor, from the server URL
 * at that moment.
 */
public class MissionAPI extends MMRMBase_API {
    /**
     * volatile, so a thread that sees a non-null instance also sees its fully constructed query
     * field.
     */
    private static volatile MissionAPI instance = null;

    private MissionQuery mMissionQuery;

    private MissionAPI() {
        if (!TextUtils.isEmpty(getServerUrl())) {
            mMissionQuery = retrofitBuilder()
                    .build()
                    .create(MissionQuery.class);
        }
    }

    public static MissionAPI getInstance() {
        if (instance == null) {
            synchronized (MissionAPI.class) {
                if (instance == null) {
                    instance = new MissionAPI();
                }
            }
        }
        return instance;
    }

    public void myMissionInformation(MyMissionInformationBody body, ApiCallbackWrapper observer) {
        toSubscribe(mMissionQuery.myMissionInformation(encrypt(body)), observer);
    }

    public void myRewardRedeemStatus(MyRewardRedeemStatusBody body, ApiCallbackWrapper observer) {
        toSubscribe(mMissionQuery.myRewardRedeemStatus(encrypt(body)), observer);
    }

    /** The missions running now. */
    public void searchMission(ApiCallbackWrapper observer) {
        // An empty mission_ids list is sent, so the body keeps the same params shape as
        // missionInformation.
        toSubscribe(mMissionQuery.searchMission(encrypt(params("mission_ids", new ArrayList<>()))), observer);
    }

    public void missionInformation(List<Integer> ids, ApiCallbackWrapper observer) {
        toSubscribe(mMissionQuery.missionInformation(encrypt(params("mission_ids", ids))), observer);
    }

    public void milestoneInformation(List<Integer> ids, ApiCallbackWrapper observer) {
        toSubscribe(mMissionQuery.milestoneInformation(encrypt(params("milestone_ids", ids))), observer);
    }

    public void taskInformation(List<Integer> ids, ApiCallbackWrapper observer) {
        toSubscribe(mMissionQuery.taskInformation(encrypt(params("task_ids", ids))), observer);
    }

    /** The tasks a query finds, e.g. those of a task type. */
    public void taskInformation(TaskInformationBody body, ApiCallbackWrapper observer) {
        toSubscribe(mMissionQuery.taskInformationByQuery(encrypt(body)), observer);
    }

    private static Object params(String name, List<Integer> ids) {
        // For example, name "task_ids" with ids [3, 7] gives params → {task_ids → [3, 7]}; both
        // maps are immutable singletons.
        return Collections.singletonMap("params", Collections.singletonMap(name, ids));
    }

    @Override
    public void resetInstance() {
        // Clears only the reference; the next getInstance builds a fresh MissionAPI, which reads
        // the server URL again.
        instance = null;
    }
}
