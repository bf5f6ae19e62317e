/*
 * Lazily built singleton that sends the three login requests. Each body goes through encrypt, then
 * the matching ThirdPartyLoginService call, then toSubscribe with the caller's callback. Every
 * Base_API hook (context, server URL, reflect class name, debug flag, response codes) is answered
 * from ThirdPartyLogin at the moment it is called.
 */
package com.ixvovo.mmrm3rdlogin.network;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithExternalMemberBody;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithProviderBody;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithThirdCRMDataBody;
import com.ixvovo.mmrmnetwork.network.Base_API;

import lib.core.network.callback.ApiCallbackWrapper;

/**
 * Third-party login endpoints. Every setting is read from ThirdPartyLogin, so ThirdPartyLogin.init
 * must run before the first getInstance.
 */
public class ThirdPartyLoginAPI extends Base_API {
    private ThirdPartyLoginService service;

    private ThirdPartyLoginAPI() {
        // With an empty server URL the service is never created and stays null, so the URL must
        // already be set when the first getInstance runs.
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(ThirdPartyLoginService.class);
        }
    }

    private static volatile ThirdPartyLoginAPI instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock keeps two threads from both constructing one.
     */
    public static ThirdPartyLoginAPI getInstance() {
        if (instance == null) {
            synchronized (ThirdPartyLoginAPI.class) {
                if (instance == null) {
                    instance = new ThirdPartyLoginAPI();
                }
            }
        }
        return instance;
    }

    public void loginWithExternalMember(LoginWithExternalMemberBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.loginWithExternalMember(encrypt(body)), callback);
    }

    public void loginWithProvider(LoginWithProviderBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.loginWithProvider(encrypt(body)), callback);
    }

    public void loginWithThirdCRMData(LoginWithThirdCRMDataBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.loginWithThirdCRMData(encrypt(body)), callback);
    }

    @Override
    protected Context getContext() {
        return ThirdPartyLogin.getApplicationContext();
    }

    @Override
    protected String getServerUrl() {
        return ThirdPartyLogin.getAPIUrl();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return ThirdPartyLogin.getNetworkReflectClassName();
    }

    @Override
    protected void handleResponseCode(String rc, String rm) {
        // Response codes reach the special RC listener only when one is set; otherwise they are
        // dropped here.
        if (ThirdPartyLogin.getSpecialRCListener() != null) {
            ThirdPartyLogin.getSpecialRCListener().onHandleSpecialRC(rc, rm);
        }
    }

    @Override
    protected boolean isDebug() {
        return ThirdPartyLogin.isDebug();
    }

    @Override
    public void resetInstance() {
        // Clearing the shared field makes the next getInstance build a fresh object, whose service
        // is made from the URL ThirdPartyLogin holds at that time.
        instance = null;
    }
}
