/*
 * Sends a verify code and the new mobile number with a member profile update through EMIS_API.
 * When the verify button passes the required-field check, a profile passed in as JSON under the
 * "member_profile" extra is used directly. Without that extra, the current profile is fetched
 * first and its success callback starts the update. Each request adds a tag to pendingRequests,
 * and the done callbacks dismiss the progress dialog only when that list is empty. The "password"
 * extra and the entered verify code go into every update body.
 */
package com.ixvovo.hty.view.member;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileResponse;
import com.ixvovo.hty.model.backend.member.data.EMISUpdateMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISUpdateMemberProfileResponse;
import com.ixvovo.hty.model.local.EMISMemberProfileKeyEnum;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmember.MemberProfileUpdatingMobileVerifyActivity;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class CustomMemberProfileUpdatingMobileVerifyActivity extends MemberProfileUpdatingMobileVerifyActivity {

    /**
     * Read from the "password" extra by readMobileFromIntent and put unchanged into each update
     * body; stays null if the extra is absent.
     */
    private String password;
    /**
     * Set only when the "member_profile" extra holds non-empty JSON. While it is null,
     * onVerifyClicked fetches the profile first and the update body also carries getMobile().
     */
    private MemberProfileDataBean memberProfile;
    /**
     * Tags of requests still in flight; dismissProgressIfIdle hides the progress dialog only once
     * this list is empty.
     */
    private List<String> pendingRequests = new ArrayList<>();

    // 更新前先取得會員資料
    private RequestCallback<EMISMemberProfileResponse> memberProfileCallback = new RequestCallback<EMISMemberProfileResponse>() {
        @Override
        public void onRequestSuccess(EMISMemberProfileResponse response) {
            // The fetched data is converted and handed straight to the update. It is not stored in
            // memberProfile, so the next verify click fetches again.
            MemberProfileDataBean memberProfileDataBean = EMISMemberProfileKeyEnum.getMemberProfileDataBean(response.getData());
            updateMemberProfile2(memberProfileDataBean);
        }
        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            dismissProgressIfIdle();
        }
        @Override
        public void onRequestFailure(boolean networkError, String code, String message) {
            // A failed fetch starts no update; it sets the error status and shows the server
            // message.
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, networkError, message);
        }
    };

    // 更新會員資料
    private RequestCallback<EMISUpdateMemberProfileResponse> updateProfileCallback = new RequestCallback<EMISUpdateMemberProfileResponse>() {
        @Override
        public void onRequestSuccess(EMISUpdateMemberProfileResponse response) {
            // The saved member status is cleared only on the path where a profile came in through
            // the intent.
            if (memberProfile != null) {
                MemberPrefs.setStatus(mContext, "");
            }
            showVerifySuccessDialog(response.getMessage());
        }
        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            dismissProgressIfIdle();
        }
        @Override
        public void onRequestFailure(boolean networkError, String code, String message) {
            Utility.showRequestFailureDialog(mContext, networkError, message);
        }
    };

    private void requestMemberProfile() {
        showProgressDialog();
        // The tag is the callback's class name, while onRequestDone removes whatever tag it
        // receives.
        pendingRequests.add(memberProfileCallback.getClass().getName());
        EMIS_API.getInstance().getMemberProfile(new EMISMemberProfileBody(), new ApiCallbackWrapper<>(mContext, memberProfileCallback));
    }

    private void updateMemberProfile2(MemberProfileDataBean memberProfileDataBean) {
        showProgressDialog();
        pendingRequests.add(updateProfileCallback.getClass().getName());
        EMISUpdateMemberProfileBody body;
        // With an intent profile the body holds the profile, code and password; on the
        // fetched-profile path getMobile() is added as a fourth value.
        if (memberProfile != null) {
            body = new EMISUpdateMemberProfileBody(memberProfileDataBean, getVerifyCodeItem().getInputString(), password);
        } else {
            body = new EMISUpdateMemberProfileBody(memberProfileDataBean, getMobile(), getVerifyCodeItem().getInputString(), password);
        }
        EMIS_API.getInstance().updateMemberProfile(body, new ApiCallbackWrapper<>(mContext, updateProfileCallback));
    }

    private void dismissProgressIfIdle() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }

    @Override
    protected void onVerifyClicked() {
        // Nothing is sent until every required item is filled; otherwise the form's empty-field
        // message is shown and the method returns.
        boolean isFormValid = getForm().isRequiredFilled();

        if (!isFormValid) {
            Utility.showCommonDialog(mContext,Utility.getFormEmptyErrorMessage(getForm()), null);
            return;
        }
        // 已帶入會員資料時直接更新，否則先取得會員資料
        if (memberProfile != null) {
            updateMemberProfile2(memberProfile);
        } else {
            requestMemberProfile();
        }
    }

    @Override
    protected void readMobileFromIntent() {
        // The parent reads the mobile first; this override then takes the password and the
        // optional profile from the same extras.
        super.readMobileFromIntent();
        if (getIntent() != null && getIntent().getExtras() != null) {
            password = getIntent().getExtras().getString("password");
            String profileJson = getIntent().getExtras().getString("member_profile");
            if (!TextUtils.isEmpty(profileJson)) {
                Gson gson = new Gson();
                memberProfile = gson.fromJson(profileJson, MemberProfileDataBean.class);
            }
        }
    }
}
