package com.ixvovo.hty.view.member;

import sdk.base.util.common.ProgressListener;

/**
 * Maps progress start and finish onto the home activity's progress dialog.
 */
class HomeProgressListener implements ProgressListener {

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
