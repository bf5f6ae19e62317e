package com.ixvovo.mmrmbase;

/** A mission call's course as MissionHelper reports it: start, success or failure, then done. */
public interface MissionResultCallback<T> extends RequestLifecycleCallback<T> {
}
