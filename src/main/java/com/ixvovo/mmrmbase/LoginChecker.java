/*
 * Sends every login question to one handler object. The handler is created by reflection from the
 * class name in the login_checker_reflect string resource on first use, then kept for the process.
 * isLogin and loginCheck pass straight through to it. loginCheckWithThirdPartyCheck first asks
 * isLogin and asks the handler for the platform sign-in only when a member is logged in. It then
 * turns the handler's four callbacks into the retry listener's login and non-login states.
 */
package com.ixvovo.mmrmbase;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.BaseLoginCheckerReflectHandler;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;

/**
 * The login gate in front of members-only features, answered by the app's
 * BaseLoginCheckerReflectHandler.
 */
public class LoginChecker {

    /**
     * Shared by all callers once created and never reset, so later contexts reuse the handler made
     * with the first one.
     */
    private static BaseLoginCheckerReflectHandler handler;

    private static BaseLoginCheckerReflectHandler handler(Context context) {
        if (handler == null) {
            try {
                // The named class needs an accessible no-argument constructor. Any reflection
                // failure becomes an unchecked IllegalStateException, and a class of another type
                // fails the cast.
                handler = (BaseLoginCheckerReflectHandler) Class.forName(context.getString(R.string.login_checker_reflect))
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return handler;
    }

    public static boolean isLogin(Context context) {
        return handler(context).loginCheck(context);
    }

    /**
     * Logged in: opens the route (an empty route opens nothing) and answers true. Not logged in:
     * opens the member portal, which comes back to the route after a login, and answers false.
     */
    public static boolean loginCheck(Context context, String route) {
        // Only the route is filled in; the other two LoginCheckData fields go as null.
        return handler(context).thirdPartyLoginCheck(context, new LoginCheckData(route, null, null));
    }

    /**
     * Logged in: signs the stored member into the platform, then onStateLogin (onStateNonLogin
     * when that fails). Not logged in: onStateNonLogin.
     */
    public static void loginCheckWithThirdPartyCheck(Context context, LoginCheckerReflectHelper.MMRMLoginRetryListener listener) {
        // A logged-out member never reaches the handler's sign-in call, so in that case the
        // listener gets only onStateNonLogin, with no onStart or onFinish around it.
        if (!isLogin(context)) {
            listener.onStateNonLogin();
            return;
        }
        handler(context).loginCheckWithThirdPartyCheck(context, new BaseLoginCheckerReflectHandler.LoginCheckerThirdPartyLoginListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess() {
                listener.onStateLogin();
            }

            // Every failure, including a tap on back, is reported as a plain non-login state; the
            // code and message are dropped here.
            @Override
            public void onFailure(boolean isClickBack, String errorMsg, String errorCode) {
                listener.onStateNonLogin();
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }
}
