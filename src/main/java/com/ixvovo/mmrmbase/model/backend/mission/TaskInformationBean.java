package com.ixvovo.mmrmbase.model.backend.mission;

/** A mission task. */
public class TaskInformationBean {

    private int task_id;
    private String title;

    public int getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }
}
