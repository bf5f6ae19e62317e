/*
 * Holds static configuration for a third-party login layer and offers static calls that log a
 * member in through ThirdPartyLoginAPI. init must run first: it stores the application context,
 * API URL, reflect class name, debug flag and special return-code listener that the getters and
 * every request read. Each login call builds a provider-specific body, calls listener.onStart and
 * sends the request. On success it saves the returned member with MMRMMemberPrefs before passing
 * it to onSuccess, and it forwards the done and failure callbacks as onFinish and onFailure. Login
 * state is the stored access token: isMMRMLogin checks it and logout clears the member prefs.
 */
package com.ixvovo.mmrm3rdlogin;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrm3rdlogin.prefs.MMRMMemberPrefs;
import com.ixvovo.mmrm3rdlogin.model.LoginWithThirdPartyListener;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithExternalMemberBody;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithExternalMemberResponse;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithProviderBody;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithProviderResponse;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithThirdCRMDataBody;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithThirdCRMDataResponse;
import com.ixvovo.mmrm3rdlogin.model.local.ProjectMemberVerifyData;
import com.ixvovo.mmrm3rdlogin.model.local.TCRMVerifyData;
import com.ixvovo.mmrm3rdlogin.network.ThirdPartyLoginAPI;
import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.util.Map;

public class ThirdPartyLogin {
    /**
     * A static flag set only by init and read through isDebug.
     */
    private static boolean mIsDebug = false;

    //Store Context
    private static Context sApplicationContext;

    //Network API Properties
    private static String sAPIUrl;
    /**
     * Stored by init and only returned by getNetworkReflectClassName in this class.
     */
    private static String sNetworkReflectClassName;

    private static SpecialRCListener sSpecialRCListener;

    /**
     * Set only through setsCurrentMMRMSystemPrefix, not by init; a null value reads back as an
     * empty string.
     */
    private static String sCurrentMMRMSystemPrefix;

    public static final String THIRD_PARTY_LOGIN_ERROR_MEMBER_IS_NOT_EXIST = "THIRD_PARTY_LOGIN_ERROR_MEMBER_IS_NOT_EXIST";

    /**
     * Method "getAPIUrl" is get URL of server Url.
     */
    public static String getAPIUrl() {
        return sAPIUrl;
    }

    /**
     * Method "getApplicationContext" is get Context of Application.
     */
    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    /**
     * Method "getMMRMMemberAccessToken" is get system Member access token.
     */
    public static String getMMRMMemberAccessToken() {
        // Reads the token from prefs on each call, so it reflects the latest saveMember or logout;
        // it needs init first because it uses the stored context.
        return MMRMMemberPrefs.getAccessToken(sApplicationContext);
    }

    /**
     * 取得 Reflect Class API Name
     */
    public static String getNetworkReflectClassName() {
        return sNetworkReflectClassName;
    }

    public static SpecialRCListener getSpecialRCListener() {
        return sSpecialRCListener;
    }

    /**
     * 取得目前 MMRM System Prefix
     */
    public static String getsCurrentMMRMSystemPrefix() {
        return (sCurrentMMRMSystemPrefix == null)?"":sCurrentMMRMSystemPrefix;
    }

    /**
     * 初始化 MMRM third-party login framework,
     */
    public static void init(Context context, String apiUrl, String reflectClassName, boolean isDebug, SpecialRCListener specialRCListener) {
        // Only the application context is kept, so an Activity passed in is not held by these
        // static fields.
        sApplicationContext = context.getApplicationContext();
        sAPIUrl = apiUrl;
        sNetworkReflectClassName = reflectClassName;
        sSpecialRCListener = specialRCListener;
        mIsDebug = isDebug;
    }

    public static boolean isDebug() {
        return mIsDebug;
    }

    public static boolean isMMRMLogin() {
        // True only when a non-empty access token is stored; a null or empty token counts as
        // logged out.
        return !TextUtils.isEmpty(MMRMMemberPrefs.getAccessToken(sApplicationContext));
    }

    /**
     * Method "loginWithExternalMember" is a call back of login with MMRM third-party.
     */
    public static void loginWithExternalMember(String provider, Map<String, Object> verifyData, final LoginWithThirdPartyListener listener) {
        // The provider name and the verify map travel together in the Params object that the
        // request body wraps.
        LoginWithExternalMemberBody.Params params = new LoginWithExternalMemberBody.Params(provider, verifyData);
        LoginWithExternalMemberBody body = new LoginWithExternalMemberBody(params);

        // listener may be null, and every callback checks it, so without one the request still
        // runs and the member is still saved.
        if (listener != null) {
            listener.onStart();
        }

        ThirdPartyLoginAPI.getInstance().loginWithExternalMember(body, new ApiCallbackWrapper<>(sApplicationContext, new RequestCallback<LoginWithExternalMemberResponse>() {
            @Override
            public void onRequestSuccess(LoginWithExternalMemberResponse data) {
                // The member is saved before onSuccess, so inside the listener isMMRMLogin and
                // getMMRMMemberAccessToken already see the new token.
                MMRMMemberPrefs.saveMember(sApplicationContext, data.getData());
                if (listener != null) {
                    listener.onSuccess(data.getData());
                }
            }

            @Override
            public void onRequestDone(String reqTag) {
                // reqTag is ignored here, and onFinish receives no tag.
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                // A failure leaves the stored member data untouched and only forwards the flag,
                // code and message.
                if (listener != null) {
                    listener.onFailure(showDialog, errorCode, errorMsg);
                }
            }
        }));
    }

    /**
     * Method "loginWithProjectMemberData" is a call back of login with MMRM third-party by MM project member data.
     */
    public static void loginWithProjectMemberData(ProjectMemberVerifyData verifyData, final LoginWithThirdPartyListener listener) {
        // Delegates with the fixed provider name project_member and the map built by
        // ProjectMemberVerifyData.
        loginWithExternalMember("project_member", verifyData.getVerifyDataMap(), listener);
    }

    /**
     * Method "loginWithProvider" is a call back of login with MMRM third-party.
     */
    public static void loginWithProvider(String provider, Map<String, Object> verifyData, final LoginWithThirdPartyListener listener) {
        // Follows the same start, save and forward flow as loginWithExternalMember, but uses
        // LoginWithProviderBody and the loginWithProvider endpoint.
        LoginWithProviderBody.Params params = new LoginWithProviderBody.Params(provider, verifyData);
        LoginWithProviderBody body = new LoginWithProviderBody(params);

        if (listener != null) {
            listener.onStart();
        }

        ThirdPartyLoginAPI.getInstance().loginWithProvider(body, new ApiCallbackWrapper<>(sApplicationContext, new RequestCallback<LoginWithProviderResponse>() {
            @Override
            public void onRequestSuccess(LoginWithProviderResponse data) {
                MMRMMemberPrefs.saveMember(sApplicationContext, data.getData());
                if (listener != null) {
                    listener.onSuccess(data.getData());
                }
            }

            @Override
            public void onRequestDone(String reqTag) {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(showDialog, errorCode, errorMsg);
                }
            }
        }));
    }

    public static void loginWithTCRMData(TCRMVerifyData verifyData, final LoginWithThirdPartyListener listener) {
        // loginWithTCRMData and loginWithTCRMStableData differ only in the provider string sent,
        // TCRM versus TCRM_Stable.
        loginWithExternalMember("TCRM", verifyData.getVerifyDataMap(), listener);
    }

    public static void loginWithTCRMStableData(TCRMVerifyData verifyData, final LoginWithThirdPartyListener listener) {
        loginWithExternalMember("TCRM_Stable", verifyData.getVerifyDataMap(), listener);
    }

    @Deprecated
    public static void loginWithThirdCRMData(String provider, Map<String, Object> verifyData, final LoginWithThirdPartyListener listener) {
        // Follows the same start, save and forward pattern as the other logins, using the
        // LoginWithThirdCRMData body and endpoint.
        LoginWithThirdCRMDataBody.Params params = new LoginWithThirdCRMDataBody.Params(provider, verifyData);
        LoginWithThirdCRMDataBody body = new LoginWithThirdCRMDataBody(params);

        if (listener != null) {
            listener.onStart();
        }

        ThirdPartyLoginAPI.getInstance().loginWithThirdCRMData(body, new ApiCallbackWrapper<>(sApplicationContext, new RequestCallback<LoginWithThirdCRMDataResponse>() {
            @Override
            public void onRequestSuccess(LoginWithThirdCRMDataResponse data) {
                MMRMMemberPrefs.saveMember(sApplicationContext, data.getData());
                if (listener != null) {
                    listener.onSuccess(data.getData());
                }
            }

            @Override
            public void onRequestDone(String reqTag) {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(showDialog, errorCode, errorMsg);
                }
            }
        }));
    }

    /**
     * 執行 MMRM 系統內的會員登出
     */
    public static void logout() {
        // Only local prefs are cleared; no request is sent, and isMMRMLogin returns false
        // afterwards if clear removes the stored token.
        MMRMMemberPrefs.clear(sApplicationContext);
    }

    /**
     * Method "setAPIUrl" is setting server Url.
     */
    public static void setAPIUrl(String apiUrl) {
        // Replaces the URL set by init, so later calls to getAPIUrl return the new value.
        sAPIUrl = apiUrl;
    }

    /**
     * 設定目前 MMRM System Prefix
     */
    public static void setsCurrentMMRMSystemPrefix(String currentMMRMSystemPrefix) {
        sCurrentMMRMSystemPrefix = currentMMRMSystemPrefix;
    }
}
