/*
 * Fills the shared InformationCache with tasks through three hooks. load fetches the given ids
 * from mission/task_information through MissionAPI, items unwraps the task list from the reply,
 * and idOf keys each task by its task id. One eager instance serves all callers, so they share the
 * cached tasks.
 */
package com.ixvovo.mmrmmission.helper;

import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;

import java.util.ArrayList;
import java.util.List;

import lib.core.network.callback.ApiCallbackWrapper;

/** The task information cache (mission/task_information). */
public class TaskInformationHelper extends InformationCache<TaskInformationBean, TaskInformationHelper.Response> {

    private static final TaskInformationHelper instance = new TaskInformationHelper();

    public static TaskInformationHelper getInstance() {
        return instance;
    }

    @Override
    protected void load(List<Integer> ids, ApiCallbackWrapper callback) {
        MissionAPI.getInstance().taskInformation(ids, callback);
    }

    @Override
    protected List<TaskInformationBean> items(Response response) {
        // A reply without data yields an empty list, so the cache can iterate it without a null
        // check.
        return response.data == null ? new ArrayList<>() : response.data;
    }

    @Override
    protected int idOf(TaskInformationBean item) {
        return item.getTask_id();
    }

    public static class Response extends BaseResponse {
        /**
         * Package-visible so items can read it directly; it reads the field itself, not this
         * getter.
         */
        List<TaskInformationBean> data;

        public List<TaskInformationBean> getData() {
            return data == null ? new ArrayList<>() : data;
        }
    }
}
