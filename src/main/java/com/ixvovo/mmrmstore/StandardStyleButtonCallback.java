/*
 * Connects StoreButtonHandler's load events to the Standard style page: onStartLoad shows its
 * progress dialog, and onFinishLoad, sent when navigation arrives or is interrupted, dismisses it.
 */
package com.ixvovo.mmrmstore;

import com.ixvovo.mmrmstore.button.StoreButtonHandler;

/** Shows the Standard style store page's progress dialog while a button's action loads. */
class StandardStyleButtonCallback implements StoreButtonHandler.LoadingListener {
    final StandardStyleStoreDetailActivity activity;

    StandardStyleButtonCallback(StandardStyleStoreDetailActivity activity) {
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
