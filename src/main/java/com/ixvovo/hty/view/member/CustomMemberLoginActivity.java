/*
 * Replaces the base login screen's login with a backend login followed by a third-party member
 * login, and opens the member portal only once the pending list is empty. attemptLogin validates
 * the form and calls performLogin, which records the request in pendingRequests2 and posts the
 * account and password. On success it stores the status, the member number and the encrypted
 * account, sets the push contact and starts loginThirdParty. Each completion removes its entry and
 * calls onAllRequestsDone, which hides the progress dialog when nothing is pending and navigates
 * only if LoginChecker reports a login. A nav button also fetches a configured member URL.
 */
package com.ixvovo.hty.view.member;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.hty.app.R;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.hty.model.backend.member.auth.EMISLoginBody;
import com.ixvovo.hty.model.backend.member.auth.EMISLoginResponse;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.storecache.PushHelper;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseLoginCheckerReflectHandler;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmmember.MemberLoginActivity;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class CustomMemberLoginActivity extends MemberLoginActivity {
    /**
     * Keys of in-flight work that keep the progress dialog open. The backend login adds the
     * callback's class name and the third-party login adds "login".
     */
    private List<String> pendingRequests2 = new ArrayList<>();

    private void performLogin() {
        String account = getAccountFormItem().getInputString();
        String password = getPasswordFormItem().getInputString();
        showProgressDialog();
        // The entry is added before the call is made. onRequestDone later removes the tag it
        // receives and then checks whether the list is empty.
        pendingRequests2.add(loginCallback.getClass().getName());
        EMISLoginBody loginBody = new EMISLoginBody(account, password);
        EMIS_API.getInstance().login(loginBody, new ApiCallbackWrapper<>(mContext, loginCallback));
    }

    private RequestCallback<EMISLoginResponse> loginCallback = new RequestCallback<EMISLoginResponse>() {
        @Override
        public void onRequestSuccess(EMISLoginResponse data) {
            MemberPrefs.setStatus(mContext, data.getData().getC_STATUS());
            MemberPrefs.setMemberNo(mContext, data.getData().getC_NO());
            // The account is read again from the form item and AES-encrypted through EncryptHelper
            // before it is stored.
            MemberPrefs.setEncryptedAccount(mContext, EncryptHelper.encryptParamsAES(mContext, getAccountFormItem()
                    .getInputString()));

            PushHelper.setContact(data.getData().getC_NO());

            // Starts the second login from inside the success path. If its onStart adds "login"
            // before onRequestDone runs, the dialog stays open until the third-party login has
            // also finished.
            loginThirdParty(data.getData().getC_NO());
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests2.remove(tag);
            onAllRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean showNoNetWorkToast, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, showNoNetWorkToast, errorMessage);
        }
    };

    private void onAllRequestsDone() {
        if (pendingRequests2.isEmpty()) {
            dismissProgressDialog();
            // The dialog is hidden whether or not the login worked. The portal opens only when
            // LoginChecker reports a logged-in member.
            if(LoginChecker.isLogin(mContext))
                openMemberPortal();

        }
    }

    private void loginThirdParty(String memberNo) {
        MyApplication.loginWithExternalMember(memberNo,
                new BaseLoginCheckerReflectHandler.LoginCheckerThirdPartyLoginListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(boolean canRetry, String errorCode, String errorMessage) {
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();
                        pendingRequests2.add("login");
                    }

                    @Override
                    public void onFinish() {
                        pendingRequests2.remove("login");
                        onAllRequestsDone();
                    }
                }
        );
    }

    @Override
    protected void openMemberPortal() {
        // The analytics event is logged only when at least one FirebaseApp is initialised.
        if (!FirebaseApp.getApps(mContext).isEmpty()) {
            getFirebaseAnalytics().logEvent("login", new Bundle());
        }
        MemberModuleEventHelper.getInstance().memberLoginSuccess();
        Postcard request = ARouter.getInstance().build(getString(R.string.router_member_portal));
        request.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        request.navigation(mContext);

        // For members whose status check returns true, the profile screen is routed to after the
        // portal. It skips password verification and is marked not complete.
        if (MemberPrefs.isStatusN(mContext)) {
            Postcard routerRequest = ARouter.getInstance().build(getString(R.string.router_member_profile));
            routerRequest.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            routerRequest.withBoolean("member_profile_skip_verify_password", true);
            routerRequest.withBoolean("not_complete", true);
            routerRequest.navigation(mContext);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows progress and fetches the "member_url" config. LoginInfoCallback, bound to this
        // activity, receives the result.
        addNavRightButton (getString(R.string.memberlogin_b_info), v -> {
            showProgressDialog();
            ConfigCacheHelper.getInstance().fetchConfig(mContext, "member_url", new LoginInfoCallback(this));
        });
    }

    @Override
    protected void attemptLogin() {
        // Only the adapter's validity is checked. An invalid form shows its empty-field message
        // followed by a newline, and no login is sent.
        boolean check = getFormAdapter().isValid();

        StringBuilder stringBuilder = new StringBuilder();
        if (!check) {
            stringBuilder.append(Utility.getFormEmptyErrorMessage
                    (getFormAdapter()));
            stringBuilder.append("\n");

        }
        String message = stringBuilder.toString();

        if (!TextUtils.isEmpty(message)) {
            Utility.showCommonDialog(mContext, message, null);
            return;
        }

        performLogin();
    }
}
