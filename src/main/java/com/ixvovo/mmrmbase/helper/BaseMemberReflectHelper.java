/*
 * Abstract member service that the app's handler fills in. Most operations are abstract and report
 * through their own listener, following a start, success or failure, done pattern. register and
 * verifyMemberBarcode do nothing unless overridden, and the two security question methods give
 * pass-through defaults. memberVoid is the only request made here: it sends the stored access
 * token to the member API and forwards the outcome to its listener.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lib.common.memberdata.api.ApiClient;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import com.ixvovo.mmrmmemberdataapi.model.backend.MemberVoidBody;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;

/**
 * The member operations the modules ask for; the app's handler (named by R.string.member_reflect)
 * answers them, see MemberReflectHelper.
 */
public abstract class BaseMemberReflectHelper {

    public abstract void getMemberSummary(Context context, GetMemberSummaryListener listener);

    public abstract void showMemberCard(Context context);

    /** Ends the member's session in the app. */
    public abstract void logout(Context context);

    public abstract void getMemberProfile(Context context, GetMemberProfileListener listener);

    /** Logs a member in with account and password. */
    public abstract void login(Context context, String account, String password, MemberLoginListener listener);

    /** Asks the member for the password (a dialog) before a sensitive change. */
    public abstract void startVerify(Context context, MemberVerifyListener listener);

    /** The text shown for a security question value. */
    public String getSecurityQuestionDisplayText(Context context, String question) {
        // By default the value is shown as it is; a subclass overrides this to show other text for
        // it.
        return question;
    }

    public abstract void updateMemberPassword(Context context, String oldPassword, String newPassword, MemberUpdatePasswordListener listener);

    /** Sets a forgotten password anew, with the temporary token of the confirmed forget-password request. */
    public abstract void resetPassword(Context context, String tempToken, String newPassword, MemberResetPasswordListener listener);

    /** The security questions a member may pick from; an app whose members have none gives none. */
    public List<String> getMemberSecurityQuestionOptions() {
        // A fresh empty list on each call, so a caller may add to it without affecting later
        // calls.
        return new ArrayList<>();
    }

    /**
     * The platform's generic registration (temporary token for the verify step). An app that
     * registers through its own member system, as HTY does from its register screens, leaves it.
     */
    public void register(Context context, MemberProfileDataBean profile, String thirdPartySource, MemberRegisterListener listener) {
    }

    /** Checks an e-invoice mobile barcode; the app's handler answers when its forms hold one. */
    public void verifyMemberBarcode(Context context, String barcode, VerifyMobileBarcodeListener listener) {
    }

    /** Voids the member on the platform (the access token's membership ends). */
    public void memberVoid(Context context, MemberVoidResultListener listener) {
        // onStartLoad is called here, before the request goes out, so the caller can show progress
        // first.
        listener.onStartLoad();
        // The body carries the token MemberHelper holds for this context, and ApiCallbackWrapper
        // gets the context too; the inner callback only turns library callbacks into listener
        // calls.
        ApiClient.getInstance().memberVoid(new MemberVoidBody(MemberHelper.getMemberAccessToken(context)), new ApiCallbackWrapper<>(context, new RequestCallback<EmptyResultResponse>() {
            @Override
            public void onRequestSuccess(EmptyResultResponse response) {
                listener.onSuccess();
            }

            @Override
            public void onRequestFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg) {
                // The arguments pass in the same order: network flag, code, message.
                listener.onFailure(isNetworkUnavailable, errorCode, errorMsg);
            }

            @Override
            public void onRequestDone(String requestTag) {
                // onFinishLoad is tied to onRequestDone rather than to either result branch, so a
                // caller ends its progress here, not in onSuccess or onFailure.
                listener.onFinishLoad();
            }
        }));
    }

    /**
     * Listener for memberVoid; the base implementation calls onStartLoad, then onSuccess or
     * onFailure, and calls onFinishLoad from the request's done callback.
     */
    public interface MemberVoidResultListener {
        void onStartLoad();

        void onSuccess();

        void onFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg);

        void onFinishLoad();
    }

    /**
     * Listener for register; the default register never calls it, so only an overriding handler
     * produces these callbacks.
     */
    public interface MemberRegisterListener {
        void onStart();

        void onSuccess(String tempToken);

        void onFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg);

        void onRequestDone();
    }

    /**
     * Listener for verifyMemberBarcode; as with register, the default implementation never calls
     * it.
     */
    public interface VerifyMobileBarcodeListener {
        void onStartLoad();

        /**
         * isValid carries the check's verdict, while a failed request goes to onFailure instead.
         */
        void onSuccess(boolean isValid);

        void onFinishLoad();

        void onFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg);
    }

    public interface MemberResetPasswordListener {
        void onStart();

        void onSuccess(EmptyResultResponse response);

        /**
         * These parameters are named isShowMsg, rc and rm, but they hold the same positions as
         * flag, code and message in the other listeners.
         */
        void onFailure(boolean isShowMsg, String rc, String rm);

        void onRequestDone();
    }

    public interface MemberUpdatePasswordListener {
        void onStart();

        void onSuccess(String message);

        void onFailure(boolean cancel, String errCode, String errMsg);

        void onRequestDone();
    }

    public interface GetMemberProfileListener {
        void onStart();

        void onSuccess(MemberProfileDataBean memberProfile);

        void onFailure(boolean cancel, String errCode, String errMsg);

        void onRequestDone();
    }

    public interface MemberLoginListener {
        void onStart();

        /** accountRelatedAndNeedVerify: the login waits for a code sent to the account's mobile. */
        void onLoginSuccess(String accessToken, boolean accountRelatedAndNeedVerify, String tempAccessToken);

        void onFailure(boolean cancel, String errCode, String errMsg);

        void onRequestDone();
    }

    /**
     * Listener for startVerify; onCancelClick is a separate callback from onVerificationFailure,
     * so an implementation handles both.
     */
    public interface MemberVerifyListener {
        void onVerificationStart();

        /** The password the member confirmed. */
        void onVerificationSuccess(String password);

        void onVerificationFailure(boolean cancel, String errCode, String errMsg);

        void onCancelClick();
    }

    public interface GetMemberSummaryListener {
        void onStart();

        void onSuccess(MemberSummaryResponse memberSummaryInfo);

        void onFailure(boolean cancel, String errCode, String errMsg);

        void onRequestDone();
    }
}
