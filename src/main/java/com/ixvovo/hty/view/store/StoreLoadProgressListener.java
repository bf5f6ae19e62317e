/*
 * Forwards StoreButtonHandler's loading start and finish events to the detail activity's progress
 * dialog, showing it on start and dismissing it on finish.
 */
package com.ixvovo.hty.view.store;

import com.ixvovo.mmrmstore.button.StoreButtonHandler;

 class StoreLoadProgressListener implements StoreButtonHandler.LoadingListener {
    final CustomStandardStyleStoreDetailActivity activity;

    StoreLoadProgressListener(CustomStandardStyleStoreDetailActivity customStandardStyleStoreDetailActivity) {
        this.activity = customStandardStyleStoreDetailActivity;
    }

    @Override
    public void onFinishLoad() {
        activity.dismissProgressDialog();
    }

    @Override
    public void onStartLoad() {
        activity.showProgressDialog();
    }
}
