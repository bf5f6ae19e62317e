/*
 * Lets the user replace the mobile number during registration. Once the required fields are
 * filled, the new number goes to the mobile-check API. Only on success is it stored with setMobile
 * and the screen finished with a result; a failure shows the server message and leaves the screen
 * open.
 */
package com.ixvovo.hty.view.member;

import com.ixvovo.hty.model.backend.member.auth.EMISMobileCheckBody;
import com.ixvovo.hty.model.backend.member.auth.EMISMobileCheckResponse;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmember.RegisterUpdatingMobileActivity;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

public class CustomRegisterUpdateMobileActivity extends RegisterUpdatingMobileActivity {

    private RequestCallback<EMISMobileCheckResponse> mobileCheckCallback = new RequestCallback<EMISMobileCheckResponse>() {
        @Override
        public void onRequestSuccess(EMISMobileCheckResponse response) {
            // The input is read again when the response arrives, rather than reusing the value
            // that checkMobile sent.
            setMobile(getMobileItem().getInputString());
            finishWithResult();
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

    private void checkMobile() {
        String mobile = getMobileItem().getInputString();
        showProgressDialog();
        EMISMobileCheckBody body = new EMISMobileCheckBody(mobile);
        EMIS_API.getInstance().mobileCheck(body, new ApiCallbackWrapper<>(mContext, mobileCheckCallback));
    }

    @Override
    protected void onUpdateClick() {
        // Unfilled required fields show the adapter's empty-field message and stop before any
        // request.
        boolean isFormValid = getFormAdapter().isRequiredFilled();

        if (!isFormValid) {
            Utility.showCommonDialog(mContext,Utility.getFormEmptyErrorMessage(getFormAdapter()), null);
            return;
        }

        checkMobile();
    }
}
