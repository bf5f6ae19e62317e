package com.ixvovo.mmrmmember;

import d.i.n.a.f_2;

/**
 * Shows the home screen's progress dialog on onStart and dismisses it on onFinish.
 */
class HomeActivityListener implements f_2 {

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
