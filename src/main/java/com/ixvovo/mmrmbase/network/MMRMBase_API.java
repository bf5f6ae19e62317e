/*
 * Fills in Base_API's settings hooks from AppSettings, reading each value anew on every call.
 * Special result codes go to the listener that AppSettings holds, and
 * defaultMMRMResponseCodeHandler is one ready-made handler with the same parameters.
 */
package com.ixvovo.mmrmbase.network;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.network.Base_API;

import app.settings.AppSettings;

/**
 * Base of the platform module APIs. They share the settings the application starts with
 * (AppSettings: server URL, network reflect class, debug flag, special result code listener).
 */
public abstract class MMRMBase_API extends Base_API {

    /**
     * The default listener for special result codes: an expired or missing member token is cleared,
     * which logs the member out of the platform, so the next member action asks for a login again.
     */
    public static void defaultMMRMResponseCodeHandler(String rc, String rm) {
        // Only these two codes clear the token; any other code passes without effect.
        if ("TOKEN_IS_EXPIRED".equals(rc) || "TOKEN_IS_NOT_EXIST".equals(rc)) {
            MemberHelper.clearMemberAccessToken(BaseMyApplication.getContext());
        }
    }

    @Override
    protected Context getContext() {
        return AppSettings.getContext();
    }

    @Override
    protected String getServerUrl() {
        return AppSettings.getServerUrl();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return AppSettings.getReflectClassName();
    }

    @Override
    protected void handleResponseCode(String rc, String rm) {
        // With no listener set, special result codes are dropped.
        if (AppSettings.getSpecialRCListener() != null) {
            AppSettings.getSpecialRCListener().onHandleSpecialRC(rc, rm);
        }
    }

    @Override
    protected boolean isDebug() {
        return AppSettings.isDebug();
    }
}
