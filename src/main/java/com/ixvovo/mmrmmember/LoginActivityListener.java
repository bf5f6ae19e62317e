/*
 * Forwards a button's action callback to MemberLoginActivity, so triggering the action starts that
 * activity's Facebook login.
 */
package com.ixvovo.mmrmmember;

import com.ixvovo.mmrmmember.button.ButtonActionHandler;

class LoginActivityListener implements ButtonActionHandler.ActionCallback {

    final MemberLoginActivity activity;

    LoginActivityListener(MemberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.loginWithFacebook();
    }
}
