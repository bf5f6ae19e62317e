/*
 * Completes registration by sending the profile from the "member_profile" extra, together with the
 * entered verify code, to EMIS_API's register call. On success it saves the new member number,
 * stores the mobile encrypted as the account, keeps the server message for getVerifyMessage and
 * starts the external-member login. Once no register request is pending, onRequestsSettled hides
 * the progress and calls onRegisterComplete only if LoginChecker then reports a login. Resend asks
 * for a new code for the profile's mobile, and the update-mobile screen opened with request code
 * 11 can replace that mobile before registering.
 */
package com.ixvovo.hty.view.member;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.hty.model.backend.member.auth.EMISRegisterBody;
import com.ixvovo.hty.model.backend.member.auth.EMISRegisterResponse;
import com.ixvovo.hty.model.backend.member.auth.EMISSendVerifyBody;
import com.ixvovo.hty.model.backend.member.auth.EMISSendVerifyResponse;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.hty.storecache.PushHelper;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmember.RegisterVerifyActivity;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class CustomRegisterVerifyActivity extends RegisterVerifyActivity {

    /**
     * Parsed in readIntentExtras. Register, resend and the mobile-result handler read it without a
     * null check, so they need that extra to have been present.
     */
    private MemberProfileDataBean memberProfile;
    /**
     * The server message from a successful register; it stays null before then, and
     * getVerifyMessage turns null into "".
     */
    private String message;
    /**
     * Tags of in-flight register requests; onRequestsSettled acts only when the list is empty.
     */
    private List<String> pendingRequests3 = new ArrayList<>();

    private RequestCallback<EMISRegisterResponse> registerCallback = new RequestCallback<EMISRegisterResponse>() {
        @Override
        public void onRequestSuccess(EMISRegisterResponse response) {
            // The member number from the response data is saved first, then used for the push
            // contact and the login call below.
            String memberNo = response.getData().getC_NO();
            MemberPrefs.setMemberNo(mContext, memberNo);
            //MMRM - 統計資料 - 註冊成功
            MemberModuleEventHelper.getInstance().memberRegisterSuccess();

            // 手機號碼加密儲存
            String encryptedMobile = EncryptHelper.encryptParamsAES(mContext, (String) memberProfile.getCustomKeyParameter("Mobile"));
            // Only the AES-encrypted form of the profile's "Mobile" value is stored as the
            // account.
            MemberPrefs.setEncryptedAccount(mContext, encryptedMobile);

            message = response.getMessage();
            PushHelper.setContact(memberNo);

            // The login started here decides later whether onRequestsSettled sees a logged-in
            // member and calls onRegisterComplete.
            MyApplication.loginWithExternalMember(memberNo, null);
        }
        @Override
        public void onRequestDone(String requestTag) {
            // Removes the tag the wrapper reports, while registerByEmis adds the callback's class
            // name.
            pendingRequests3.remove(requestTag);
            onRequestsSettled();
        }
        @Override
        public void onRequestFailure(boolean networkError, String code, String message) {
            // A failed register keeps the user on this screen with the failure dialog; no member
            // data is saved.
            Utility.showRequestFailureDialog(mContext, networkError, message);
        }
    };

    private RequestCallback<EMISSendVerifyResponse> sendVerifyCallback = new RequestCallback<EMISSendVerifyResponse>() {
        @Override
        public void onRequestSuccess(EMISSendVerifyResponse response) {
            // The server's message for the resent code is shown in a plain dialog.
            Utility.showCommonDialog(mContext, response.getMessage(), null);
        }
        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }
        @Override
        public void onRequestFailure(boolean networkError, String code, String message) {
            Utility.showRequestFailureDialog(mContext, networkError, message);
        }
    };

    private void onRequestsSettled() {
        if (pendingRequests3.isEmpty()) {
            dismissProgressDialog();
            // If no login is recorded by this point, onRegisterComplete is not called from here.
            if (LoginChecker.isLogin(mContext)) {
                onRegisterComplete();
            }
        }
    }

    private void registerByEmis() {
        String verifyCode = getVerifyCodeItem().getInputString();
        showProgressDialog();
        pendingRequests3.add(registerCallback.getClass().getName());
        // The body combines the whole intent profile, including any mobile replaced through
        // onActivityResult, with the typed code.
        EMISRegisterBody registerBody = new EMISRegisterBody(memberProfile, verifyCode);
        EMIS_API.getInstance().register(registerBody, new ApiCallbackWrapper<>(mContext, registerCallback));
    }

    private void sendVerifyCode() {
        showProgressDialog();
        // The code goes to the profile's current "Mobile" value, so a number changed on the update
        // screen is used for resends.
        EMISSendVerifyBody sendVerifyBody = new EMISSendVerifyBody((String) memberProfile.getCustomKeyParameter("Mobile"));
        EMIS_API.getInstance().sendVerify(sendVerifyBody, new ApiCallbackWrapper<>(mContext, sendVerifyCallback));
    }

    @Override
    protected void onResendClick() {
        sendVerifyCode();
    }

    @Override
    protected void openUpdateMobile() {
        Postcard routerRequest = ARouter.getInstance().build(getString(R.string.member_router_register_updating_mobile));
        // Request code 11 is the value onActivityResult checks for this screen.
        routerRequest.navigation((Activity) mContext, 11);
    }

    @Override
    protected void onVerifyClick() {
        boolean isFormValid = getFormAdapter().isRequiredFilled();

        if (!isFormValid) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(getFormAdapter()), null);
            return;
        }

        registerByEmis();
    }

    @Override
    protected String getVerifyMessage() {
        // Never returns null, so callers get "" before a register succeeds.
        return !TextUtils.isEmpty(message) ? message : "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for other request codes are left to the parent implementation only.
        if (requestCode != 11) {
            return;
        }

        // -1 is Activity.RESULT_OK; the returned "member_register_verify_mobile" overwrites the
        // profile's "Mobile", which later resends, the register body and the encrypted account
        // use.
        if (resultCode == -1 && intent != null) {
            String mobile = intent.getStringExtra("member_register_verify_mobile");
            memberProfile.setCustomKeyParameter("Mobile", mobile);
        }
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        if (getIntent() != null && getIntent().getExtras() != null) {
            String profileJson = getIntent().getExtras().getString("member_profile");
            if (!TextUtils.isEmpty(profileJson)) {
                Gson gson = new Gson();
                // An empty or missing extra leaves memberProfile null.
                memberProfile = gson.fromJson(profileJson, MemberProfileDataBean.class);
            }
        }
    }
}
