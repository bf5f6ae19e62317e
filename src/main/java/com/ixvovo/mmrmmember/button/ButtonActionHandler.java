/*
 * Dispatches configured buttons by numeric id, using static methods only. handleMainButton routes
 * login and register, and hands any other id to handleThirdPartyButton, which acts only on
 * FACEBOOK when a callback is given. handleAccessoryButton routes forgotten password and register
 * and ignores other ids. Every route goes through open, which turns a string resource into an
 * ARouter path.
 */
package com.ixvovo.mmrmmember.button;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmmember.R;

/**
 * What the member portal's and login screen's configured buttons do, by button id: open the login,
 * the registration or the forgotten-password screen, or start a third-party sign-in through the
 * screen's callback.
 */
public class ButtonActionHandler {

    /**
     * These values are compared with ButtonBean.getButton_id from the configuration, and the
     * id-list classes build their lists from them.
     */
    public static final int LOGIN = 1;
    public static final int REGISTER = 2;
    public static final int FORGET_PASSWORD = 3;
    public static final int FACEBOOK = 10;

    /** The screen's third-party sign-in. */
    public interface LoginRequiredCallback {
        void onLoginRequired();
    }

    /** The screen's Facebook sign-in, as the screens' listeners forward it. */
    public interface ActionCallback {
        void onAction();
    }

    /**
     * Example: id 10 reaches the default case and then callback.onLoginRequired. Id 3 falls
     * through as well but does nothing there.
     */
    public static void handleMainButton(Context context, ButtonBean button, LoginRequiredCallback callback) {
        switch (button.getButton_id()) {
            case LOGIN:
                open(context, R.string.member_router_member_login);
                break;
            case REGISTER:
                open(context, R.string.member_router_register_required);
                break;
            default:
                handleThirdPartyButton(context, button, callback);
                break;
        }
    }

    /**
     * Ids other than 3 and 2, such as 1, do nothing here.
     */
    public static void handleAccessoryButton(Context context, ButtonBean button) {
        if (button.getButton_id() == FORGET_PASSWORD) {
            open(context, R.string.member_router_member_forgetpassword);
        } else if (button.getButton_id() == REGISTER) {
            open(context, R.string.member_router_register_required);
        }
    }

    public static void handleThirdPartyButton(Context context, ButtonBean button, LoginRequiredCallback callback) {
        // A null callback turns a Facebook press into a no-op.
        if (button.getButton_id() == FACEBOOK && callback != null) {
            callback.onLoginRequired();
        }
    }

    private static void open(Context context, int route) {
        // The context both resolves the route string and starts the navigation.
        ARouter.getInstance().build(context.getString(route)).navigation(context);
    }
}
