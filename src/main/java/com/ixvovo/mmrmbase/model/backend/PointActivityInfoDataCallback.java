/*
 * Callback contract for a point activity load; a failure carries a shouldRetry flag along with its
 * message.
 */
package com.ixvovo.mmrmbase.model.backend;

import com.ixvovo.mmrmbase.model.backend.pointactivity.PointActivityInformationBean;

import java.util.List;

/** The course of one point activity load: start, the activities or a failure, then finish. */
public interface PointActivityInfoDataCallback {
    void onStartLoad();

    void onRequestSuccess(List<PointActivityInformationBean> list);

    void onRequestFailure(boolean shouldRetry, String errorMessage);

    void onFinishLoad();
}
