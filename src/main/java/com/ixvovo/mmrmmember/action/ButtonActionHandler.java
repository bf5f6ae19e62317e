/*
 * Forwards every member-home button click to HomeButtonIdManager.intercept. It passes the context,
 * the code 4, the interceptor key, the button's id and the loading listener, and keeps no state of
 * its own.
 */
package com.ixvovo.mmrmmember.action;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmhome.buttonid.HomeButtonIdManager;

import core.common.util.helper.LoadingListener;

/**
 * What the member home buttons do: the app's button ids go through the router flagged for its
 * interceptor, with the member home's code (4) and the button id.
 */
public class ButtonActionHandler {

    public static void handleClick(Context context, ButtonBean button, LoadingListener loadingListener) {
        // The button must not be null, since its id is read directly.
        HomeButtonIdManager.intercept(context, 4, "member_interceptor_main_button_id", button.getButton_id(), loadingListener);
    }
}
