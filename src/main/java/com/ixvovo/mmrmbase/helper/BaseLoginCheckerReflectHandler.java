/*
 * Abstract contract for the login checks the modules run. loginCheck only answers and
 * thirdPartyLoginCheck also navigates. loginCheckWithThirdPartyCheck reports its sign-in through
 * the listener's start, success or failure, and finish calls.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.LoginCheckData;

/**
 * The app's answer to "is a member logged in" and what to do about it; LoginChecker finds the
 * app's subclass through the class name in R.string.login_checker_reflect.
 */
public abstract class BaseLoginCheckerReflectHandler {

    public abstract boolean loginCheck(Context context);

    /** Navigates on by the login state and answers whether the member is logged in. */
    public abstract boolean thirdPartyLoginCheck(Context context, LoginCheckData loginCheckData);

    /** Signs the stored member into the platform. */
    public abstract void loginCheckWithThirdPartyCheck(Context context, LoginCheckerThirdPartyLoginListener listener);

    public interface LoginCheckerThirdPartyLoginListener {
        void onStart();

        void onSuccess();

        /**
         * The order here is errorMsg before errorCode, unlike the member listeners.
         */
        void onFailure(boolean isClickBack, String errorMsg, String errorCode);

        void onFinish();
    }
}
