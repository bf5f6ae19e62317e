/*
 * Relays main-list router callbacks to ServiceHomeActivity, behaving exactly like the bottom-bar
 * listener: FAQ clicks request the FAQ, and load events toggle the progress dialog.
 */
package com.ixvovo.mmrmservice;

import com.ixvovo.mmrmservice.button.ButtonActionRouter;

class MainButtonListener implements ButtonActionRouter.ButtonActionCallback {

    final ServiceHomeActivity activity;

    MainButtonListener(ServiceHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFAQClick() {
        activity.requestFaq();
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
