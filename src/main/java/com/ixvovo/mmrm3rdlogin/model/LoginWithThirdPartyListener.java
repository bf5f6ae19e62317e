/*
 * Callback contract for one third-party login attempt; onFailure separates network errors from
 * failures that carry an error code and message.
 */
package com.ixvovo.mmrm3rdlogin.model;

/**
 * Progress of a third-party login: onStart, then onSuccess with the platform access token or
 * onFailure, then onFinish.
 */
public interface LoginWithThirdPartyListener {

    void onStart();

    void onSuccess(String accessToken);

    void onFailure(boolean isNetworkError, String errorCode, String errorMsg);

    void onFinish();
}
