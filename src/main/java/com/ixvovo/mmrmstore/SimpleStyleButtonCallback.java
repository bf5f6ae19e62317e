/*
 * Connects StoreButtonHandler's load events to the Simple style page: onStartLoad shows its
 * progress dialog, and onFinishLoad, sent when navigation arrives or is interrupted, dismisses it.
 */
package com.ixvovo.mmrmstore;

import com.ixvovo.mmrmstore.button.StoreButtonHandler;

/** Shows the Simple style store page's progress dialog while a button's action loads. */
class SimpleStyleButtonCallback implements StoreButtonHandler.LoadingListener {
    final SimpleStyleStoreDetailActivity activity;

    SimpleStyleButtonCallback(SimpleStyleStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartLoad() {
        activity.showProgressDialog();
    }

    @Override
    public void onFinishLoad() {
        activity.dismissProgressDialog();
    }
}
