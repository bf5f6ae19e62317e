/*
 * Builds a query request for mission/task_information. It is sent by MissionAPI's
 * taskInformation(TaskInformationBody, ...) and answered as a TaskInformationResponse. Unlike the
 * other bodies it carries no access token, and its params are filled by setters after
 * construction.
 */
package com.ixvovo.mmrmmission.model.backend;

/** Asks for tasks by a query, e.g. query "task_type" with a task type; full_info adds the rewards. */
public class TaskInformationBody {

    private final Params params;

    public TaskInformationBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private String query;
        private String task_type;
        private boolean full_info;

        public void setQuery(String query) {
            this.query = query;
        }

        public void setTask_type(String task_type) {
            this.task_type = task_type;
        }

        public void setFull_info(boolean full_info) {
            this.full_info = full_info;
        }
    }
}
