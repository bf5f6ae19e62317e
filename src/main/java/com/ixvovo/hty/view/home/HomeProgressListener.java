/*
 * Adapts the generic LoadingListener callbacks to the home activity, so that onStart shows its
 * progress dialog and onFinish dismisses it.
 */
package com.ixvovo.hty.view.home;

import core.common.util.helper.LoadingListener;

class HomeProgressListener implements LoadingListener {

    final CustomHomeActivity activity;

    HomeProgressListener(CustomHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showProgressDialog();
    }

    @Override
    public void onFinish() {
        activity.dismissProgressDialog();
    }
}
