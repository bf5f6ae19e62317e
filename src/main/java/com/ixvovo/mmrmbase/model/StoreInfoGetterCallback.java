/*
 * Callback contract for a store list load; a failure says whether the server was at fault and
 * gives a message.
 */
package com.ixvovo.mmrmbase.model;

import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

import java.util.List;

/** Told as a store load starts, succeeds or fails, and finishes. */
public interface StoreInfoGetterCallback {
    void onStartLoad();

    void onRequestSuccess(List<StoreInformationBean> list);

    void onRequestFailure(boolean isServerFault, String errorMessage);

    void onFinishLoad();
}
