/*
 * Forwards loading start and finish events to the home activity, showing its progress dialog on
 * start and dismissing it on finish.
 */
package com.ixvovo.hty.view.member;

import core.common.util.helper.LoadingListener;

class HomeProgressListener implements LoadingListener {

    final CustomMemberHomeActivity activity;

    HomeProgressListener(CustomMemberHomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onFinish() {
        activity.dismissProgressDialog();
    }


    @Override
    public void onStart() {
        activity.showProgressDialog();
    }

}
