/*
 * Checks the required registration fields against the backend before moving on: first the entered
 * mobile through the mobile-check API, then, when an email was entered, the email-check API. The
 * activity passes itself as both OnVerifyCallback and OnSessionCallback. A mobile success arrives
 * at onVerifyCancel, which starts the email check or calls openNextStep directly; an email success
 * arrives at onCancel, which calls openNextStep. Each failure shows the server message and stops
 * the chain. Fixed tags in pendingRequests keep the progress dialog open while any check is
 * tracked.
 */
package com.ixvovo.hty.view.member;

import android.text.TextUtils;

import com.ixvovo.hty.formitem.EmailItem;
import com.ixvovo.hty.model.backend.member.auth.EMISEmailCheckBody;
import com.ixvovo.hty.model.backend.member.auth.EMISEmailCheckResponse;
import com.ixvovo.hty.model.backend.member.auth.EMISMobileCheckBody;
import com.ixvovo.hty.model.backend.member.auth.EMISMobileCheckResponse;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.hty.member.OnSessionCallback;
import com.ixvovo.hty.member.OnVerifyCallback;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmember.RegisterRequiredActivity;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormItem;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class CustomRegisterRequiredActivity extends RegisterRequiredActivity implements OnVerifyCallback, OnSessionCallback {

    /**
     * Holds the literal tags "mobileCheck" and "emailCheck"; each done handler removes its own
     * literal.
     */
    private final List<String> pendingRequests = new ArrayList<>();

    @Override
    public void onNextClick() {
        if (hasFormError(getFormAdapter())) {
            return;
        }

        // 會員登入帳號(手機號)已存在 API
        FormItem mobileItem = getFormView().getItemView(2);
        // If the item with id 2 is not an EditTextFormItem, no check starts and the click does
        // nothing.
        if (mobileItem instanceof EditTextFormItem) {
            EditTextFormItem editTextFormItem = (EditTextFormItem) mobileItem;
            checkMobile(editTextFormItem.getInputString(), this);
        }
    }

    private void checkMobile(String number, OnVerifyCallback onVerifyCallback) {
        showProgressDialog();
        pendingRequests.add("mobileCheck");
        EMISMobileCheckBody body = new EMISMobileCheckBody(number);
        EMIS_API.getInstance().mobileCheck(body, new ApiCallbackWrapper<>(mContext, new RequestCallback<EMISMobileCheckResponse>() {
            @Override
            public void onRequestSuccess(EMISMobileCheckResponse response) {
                // A successful mobile check continues to the email step. A failure goes to
                // onVerifyResult and shows the server message.
                onVerifyCallback.onVerifyCancel();
            }

            @Override
            public void onRequestDone(String requestTag) {
                pendingRequests.remove("mobileCheck");
                dismissProgressIfIdle();
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                Timber.d(message);
                // The message is logged with Timber, then routed to onVerifyResult, which shows
                // the failure dialog.
                onVerifyCallback.onVerifyResult(networkError, code, message);
            }
        }));
    }

    @Override
    public void onVerifyCancel() {
        // 會員登入帳號(電子信箱)已存在 API

        FormItem emailItem = getFormView().getItemView(111);
        // If the item with id 111 is not an EmailItem, neither the email check nor openNextStep
        // runs.
        if (emailItem instanceof EmailItem) {
            EmailItem emailFormItem = (EmailItem) emailItem;
            // Email is optional here: an empty input skips the API and opens the next step
            // directly.
            if (!TextUtils.isEmpty(emailFormItem.getInputString())) {
                checkEmail(emailFormItem.getInputString(), this);
            } else {
                openNextStep();
            }
        }
    }

    private void checkEmail(String email, OnSessionCallback onSessionCallback) {
        showProgressDialog();
        pendingRequests.add("emailCheck");
        EMISEmailCheckBody body = new EMISEmailCheckBody(email);
        EMIS_API.getInstance().emailCheck(body, new ApiCallbackWrapper<>(mContext, new RequestCallback<EMISEmailCheckResponse>() {
            @Override
            public void onRequestSuccess(EMISEmailCheckResponse response) {
                // A successful email check ends in onCancel, which opens the next step.
                onSessionCallback.onCancel();
            }

            @Override
            public void onRequestDone(String requestTag) {
                pendingRequests.remove("emailCheck");
                dismissProgressIfIdle();
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                // A failed email check reaches onResult, which shows the failure dialog; the next
                // step is not opened.
                onSessionCallback.onResult(networkError, code, message);
            }
        }));
    }

    private void dismissProgressIfIdle() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }

    @Override
    public void onVerifyResult(boolean networkError, String code, String message) {
        Utility.showRequestFailureDialog(mContext, networkError, message);
    }

    @Override
    public void onCancel() {
        openNextStep();
    }

    @Override
    public void onResult(boolean networkError, String code, String message) {
        Utility.showRequestFailureDialog(mContext, networkError, message);
    }
}
