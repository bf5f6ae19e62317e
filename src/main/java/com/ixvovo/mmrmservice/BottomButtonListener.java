/*
 * Relays bottom-bar router callbacks to the owning ServiceHomeActivity: FAQ clicks start its FAQ
 * request, and load start and finish show and dismiss its progress dialog.
 */
package com.ixvovo.mmrmservice;

import com.ixvovo.mmrmservice.button.ButtonActionRouter;

class BottomButtonListener implements ButtonActionRouter.ButtonActionCallback {

    final ServiceHomeActivity activity;

    BottomButtonListener(ServiceHomeActivity activity) {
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
