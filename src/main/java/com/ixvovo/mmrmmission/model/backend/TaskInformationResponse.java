/*
 * Shares mission/task_information with TaskInformationHelper.Response but serves the query-based
 * call; isEmpty is true when data is absent or empty.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** The tasks a TaskInformationBody asked for. */
public class TaskInformationResponse extends BaseResponse {

    private List<TaskInformationBean> data;

    public List<TaskInformationBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
