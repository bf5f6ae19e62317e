/*
 * Adapts a LoadingListener to MemberHomeActivity, showing the activity's progress dialog when
 * loading starts and dismissing it when loading finishes.
 */
package com.ixvovo.mmrmmember;

import core.common.util.helper.LoadingListener;

class HomeActivityListener implements LoadingListener {

    final MemberHomeActivity activity;

    HomeActivityListener(MemberHomeActivity activity) {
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
