/*
 * Each request reports through these four calls: onStart first, then onSuccess or onFailure, and
 * onRequestDone at the end.
 */
package com.ixvovo.mmrmbase;

/** A request's course as a helper reports it: start, success or failure, then done. */
public interface RequestLifecycleCallback<T> {

    void onStart();

    void onSuccess(T result);

    void onFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg);

    void onRequestDone();
}
