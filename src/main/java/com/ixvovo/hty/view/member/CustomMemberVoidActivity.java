/*
 * Closes the member's account in two steps once the user confirms: an EMIS_API deleteAccount
 * request, then, only on its success, the member-void call through MemberReflectHelper. Each step
 * adds a fixed tag to pendingRequests and removes it when it finishes, and the progress dialog is
 * dismissed only when no tag remains. A successful void, or the failure dialog's click listener
 * after a failed void, runs logoutAndGoHome. A failed delete only shows the failure dialog and
 * goes no further.
 */
package com.ixvovo.hty.view.member;

import android.content.Intent;

import com.hty.app.R;
import com.ixvovo.hty.model.backend.EMISDeleteAccountBody;
import com.ixvovo.hty.model.backend.EMISDeleteAccountResponse;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmsetting.MemberVoidActivity;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;

import java.util.ArrayList;
import java.util.List;

public class CustomMemberVoidActivity extends MemberVoidActivity {

    /**
     * Holds the fixed tags "deleteAccount" and "memberVoid". The done handlers remove these
     * literal strings, not the tag the callback passes in.
     */
    private final List<String> pendingRequests = new ArrayList<>();

    @Override
    protected void onVoidConfirmed() {
        deleteAccountByEmis();
    }

    private void deleteAccountByEmis() {
        showProgressDialog();
        pendingRequests.add("deleteAccount");
        EMISDeleteAccountBody body = new EMISDeleteAccountBody();
        EMIS_API.getInstance().deleteAccount(body, new ApiCallbackWrapper<>(mContext, new RequestCallback<EMISDeleteAccountResponse>() {
            @Override
            public void onRequestSuccess(EMISDeleteAccountResponse response) {
                // 注銷會員
                voidMember();
            }
            @Override
            public void onRequestDone(String requestTag) {
                // If the void call has already added its tag, the dialog stays up until that call
                // finishes too.
                pendingRequests.remove("deleteAccount");
                dismissProgressIfIdle();
            }
            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                // The account stays as it was on the client: no void call and no logout.
                Utility.showRequestFailureDialog(mContext, networkError, message);
            }
        }));
    }

    private void voidMember() {
        showProgressDialog();
        // This second tag keeps the progress dialog shown while the void call runs.
        pendingRequests.add("memberVoid");

        MemberReflectHelper.getInstance().memberVoid(mContext, new BaseMemberReflectHelper.MemberVoidResultListener() {
            @Override
            public void onStartLoad() {}

            @Override
            public void onSuccess() {
                logoutAndGoHome();
            }

            @Override
            public void onFailure(boolean networkError, String code, String message) {
                // Void runs only after the delete succeeded, so even a failed void ends in logout,
                // triggered from the failure dialog's click listener.
                Utility.showRequestFailureDialog(mContext, networkError, message, view -> logoutAndGoHome());
            }

            @Override
            public void onFinishLoad() {
                pendingRequests.remove("memberVoid");
                dismissProgressIfIdle();
            }
        });
    }

    private void dismissProgressIfIdle() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }

    private void logoutAndGoHome() {
        // The access token is cleared before the helper's logout, and both happen before
        // navigating.
        MemberHelper.clearMemberAccessToken(mContext);
        MemberReflectHelper.getInstance().logout(mContext);

        Postcard routerRequest = ARouter.getInstance().build(getString(R.string.router_home_home));
        // CLEAR_TOP with SINGLE_TOP reuses a home activity already in the task and finishes the
        // activities above it, including this one.
        routerRequest.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        routerRequest.navigation(mContext);
    }
}
