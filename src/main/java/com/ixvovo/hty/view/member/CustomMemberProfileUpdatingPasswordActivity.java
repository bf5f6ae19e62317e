/*
 * Changes the member's password through EMIS_API after two local checks. onUpdateClicked first
 * requires all fields to be filled, then requires the new and confirm entries to match, and shows
 * one dialog for whichever check fails. Only then does changePasswordByEmis send the stored member
 * number with the old and new passwords. The callback shows the server's success message or a
 * failure dialog and hides the progress dialog when the request is done.
 */
package com.ixvovo.hty.view.member;

import android.text.TextUtils;

import com.ixvovo.hty.model.backend.member.data.EMISChangePasswordBody;
import com.ixvovo.hty.model.backend.member.data.EMISChangePasswordResponse;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmmember.MemberProfileUpdatingPasswordActivity;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

public class CustomMemberProfileUpdatingPasswordActivity extends MemberProfileUpdatingPasswordActivity {

    private RequestCallback<EMISChangePasswordResponse> passwordChangeCallback = new RequestCallback<EMISChangePasswordResponse>() {
        @Override
        public void onRequestSuccess(EMISChangePasswordResponse response) {
            showUpdateSuccessDialog(response.getMessage());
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

    private void changePasswordByEmis() {
        showProgressDialog();
        // The member number comes from MemberPrefs rather than the form, and the confirm entry is
        // not sent, since it was only compared locally.
        EMISChangePasswordBody body = new EMISChangePasswordBody(MemberPrefs.getMemberNo(mContext), getOldPasswordItem().getInputString(), getNewPasswordItem().getInputString());
        EMIS_API.getInstance().changePassword(body, new ApiCallbackWrapper<>(mContext, passwordChangeCallback));
    }

    @Override
    protected void onUpdateClicked() {
        boolean isFormValid = getForm().isRequiredFilled();
        // The empty-field message or the new passwords' mismatch message is appended, so any
        // non-empty text blocks the update.
        StringBuilder errorMessageBuilder = new StringBuilder();

        // An incomplete form adds the empty-field message plus a newline and skips the match
        // check.
        if (!isFormValid) {
            errorMessageBuilder.append(Utility.getFormEmptyErrorMessage(getForm()));
            errorMessageBuilder.append("\n");
        } else if (!TextUtils.equals(getNewPasswordItem().getInputString(), getConfirmPasswordItem().getInputString())) {
            // The mismatch text is looked up by key through AppConfigProvider and then resolved as
            // a string resource.
            errorMessageBuilder.append(getString(AppConfigProvider.getInstance().getStringResId("memberprofileupdatepwd_e_inconsistpwd")));
        }

        String errorMessage = errorMessageBuilder.toString();

        if (!TextUtils.isEmpty(errorMessage)) {
            Utility.showCommonDialog(mContext, errorMessage, null);
            return;
        }

        changePasswordByEmis();
    }
}
