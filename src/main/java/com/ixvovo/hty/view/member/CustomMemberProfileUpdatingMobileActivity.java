/*
 * Collects a new mobile number, checks it with the server, sends a verification code to it and
 * opens the mobile verification route carrying the number and the password. onConfirm validates
 * required fields, then checkMobile runs and, on its success, sendVerifyCode. Each request adds a
 * key to pendingRequests that its onRequestDone removes, and the progress dialog is hidden only
 * when the list is empty.
 */
package com.ixvovo.hty.view.member;

import android.text.TextUtils;

import com.hty.app.R;
import com.ixvovo.hty.model.backend.member.auth.EMISMobileCheckBody;
import com.ixvovo.hty.model.backend.member.auth.EMISMobileCheckResponse;
import com.ixvovo.hty.model.backend.member.auth.EMISSendVerifyBody;
import com.ixvovo.hty.model.backend.member.auth.EMISSendVerifyResponse;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmember.MemberProfileUpdatingMobileActivity;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;

import java.util.ArrayList;
import java.util.List;

public class CustomMemberProfileUpdatingMobileActivity extends MemberProfileUpdatingMobileActivity {

	/**
	 * Keys of in-flight requests, one added per call and removed by the matching listener's
	 * onRequestDone.
	 */
	private List<String> pendingRequests = new ArrayList<>();

	private RequestCallback<EMISMobileCheckResponse> mobileCheckListener = new RequestCallback<EMISMobileCheckResponse>() {
		@Override
		public void onRequestSuccess(EMISMobileCheckResponse response) {
			// A successful check leads straight into sending the code, so a number that fails the
			// check never gets one.
			sendVerifyCode();
		}

		@Override
		public void onRequestDone(String classname) {
			pendingRequests.remove(classname);
			dismissProgressIfDone();
		}

		@Override
		public void onRequestFailure(boolean canRetry, String requestName, String returnCode) {
			Utility.showRequestFailureDialog(mContext, canRetry, returnCode);
		}
	};

	private RequestCallback<EMISSendVerifyResponse> sendVerifyListener = new RequestCallback<EMISSendVerifyResponse>() {
		@Override
		public void onRequestSuccess(EMISSendVerifyResponse response) {
			openMobileVerify();
		}

		@Override
		public void onRequestDone(String classname) {
			pendingRequests.remove(classname);
			dismissProgressIfDone();
		}

		@Override
		public void onRequestFailure(boolean canRetry, String requestName, String returnCode) {
			Utility.showRequestFailureDialog(mContext, canRetry, returnCode);
		}
	};

	@Override
	protected void onConfirm() {
		// Only required-field filling is checked here; an empty field shows its message and stops
		// the server calls.
		boolean required = getMobileForm().isRequiredFilled();
		StringBuilder message = new StringBuilder();
		if (!required) {
			message.append(Utility.getFormEmptyErrorMessage(getMobileForm()));
			message.append("\n");
		}
		String errorMessage = message.toString();
		if (!TextUtils.isEmpty(errorMessage)) {
			Utility.showCommonDialog(mContext, errorMessage, null);
		} else {
			checkMobile();
		}
	}

	private void checkMobile() {
		showProgressDialog();
		pendingRequests.add(mobileCheckListener.getClass().getName());
		// Both requests read the number as typed in the mobile item at the moment of the call.
		EMISMobileCheckBody body = new EMISMobileCheckBody(getMobileItem().getInputString());
		EMIS_API.getInstance().mobileCheck(body, new ApiCallbackWrapper<>(mContext, mobileCheckListener));
	}

	private void sendVerifyCode() {
		showProgressDialog();
		pendingRequests.add(sendVerifyListener.getClass().getName());
		EMISSendVerifyBody body = new EMISSendVerifyBody(getMobileItem().getInputString());
		EMIS_API.getInstance().sendVerify(body, new ApiCallbackWrapper<>(mContext, sendVerifyListener));
	}

	private void dismissProgressIfDone() {
		if (pendingRequests.isEmpty()) {
			dismissProgressDialog();
		}
	}

	@Override
	protected void openMobileVerify() {
		// Puts the new number under member_profile_updating_mobile_verify_mobile and the typed
		// password under password.
		Postcard request = ARouter.getInstance().build(getString(R.string.member_router_member_updating_mobile_verify));
		request.withString("member_profile_updating_mobile_verify_mobile", getMobileItem().getInputString());
		request.withString("password", getPasswordItem().getInputString());
		request.navigation(mContext);
	}

}
