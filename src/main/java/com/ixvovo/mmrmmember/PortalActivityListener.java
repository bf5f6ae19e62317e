/*
 * Forwards a button's action callback to MemberPortalActivity, so triggering the action starts
 * that activity's Facebook login.
 */
package com.ixvovo.mmrmmember;

import com.ixvovo.mmrmmember.button.ButtonActionHandler;

class PortalActivityListener implements ButtonActionHandler.ActionCallback {

    final MemberPortalActivity activity;

    PortalActivityListener(MemberPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.loginWithFacebook();
    }
}
