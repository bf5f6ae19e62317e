/*
 * Wraps the Facebook SDK login for one activity. login registers a callback on the shared
 * LoginManager and then starts a login that asks for public_profile. The callback fires only after
 * the screen forwards its activity results to onActivityResult, which feeds this helper's
 * CallbackManager. Success hands the access token string to the listener; cancel and error both
 * end in onFailure.
 */
package com.ixvovo.mmrmmember.helper;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

/**
 * Signs the member in with Facebook (Facebook SDK login) and hands over the access token. The
 * screen passes its activity results on through onActivityResult.
 */
public class FacebookLoginHelper {

    public interface FacebookLoginHelperListener {
        void onSuccess(String token);

        void onFailure();
    }

    private final Activity activity;
    private final FacebookLoginHelperListener listener;
    /**
     * Created once per helper, so the onActivityResult calls must go to the same helper that
     * called login.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public FacebookLoginHelper(Activity activity, FacebookLoginHelperListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public FacebookLoginHelper login() {
        // The callback must be registered before the login starts, or the result would arrive with
        // no handler.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                listener.onSuccess(result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                listener.onFailure();
            }

            @Override
            public void onError(FacebookException error) {
                // The exception is not passed on; the listener cannot tell an error from a cancel.
                listener.onFailure();
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
        // Returns this so a screen can build, start and keep the helper in one expression.
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
