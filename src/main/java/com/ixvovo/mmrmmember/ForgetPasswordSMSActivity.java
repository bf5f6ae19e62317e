/*
 * Collects the account for password recovery in a one-field form and asks the backend to send an
 * SMS. When that succeeds, it routes to the verify screen with the entered account and the token
 * from the response. initForm builds the form items into one FormAdapter, and the send button's
 * click runs submitForm. submitForm validates the adapter and, only if that passes, calls
 * sendSmsRequest, whose result lands in sendCallback. accountItem is kept as a field so the
 * request and the success callback can read the same input.
 */
package com.ixvovo.mmrmmember;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.databinding.ForgetPasswordSmsBinding;
import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;
import com.ixvovo.wmaformview.item.FormTextItem;

import lib.common.memberdata.api.ApiClient;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.util.ArrayList;

public class ForgetPasswordSMSActivity extends BaseActivity {

    /**
     * Assigned in getContentViewWithViewBinding; initHeader and initForm read logoView and
     * formView through it, so it must be set before onCreate reaches them.
     */
    protected ForgetPasswordSmsBinding binding;

    protected FormTextItem noteItem;

    /**
     * Kept as a field because sendSmsRequest and onRequestSuccess both read its current input
     * after the form is built.
     */
    protected AccountItem accountItem;

    protected FormButtonItem submitButton;

    @Override
    protected int getContentView() {
        return MemberLayoutResources.member_activity_forget_password_sms;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        // Inflates the generated binding for this screen and returns its root as the content view.
        binding = ForgetPasswordSmsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHeader();

        initForm();
    }

    private void initHeader() {
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("memberforgetpwd_title"));
        binding.logoView.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_common_form_logo_n"));
    }

    private void initForm() {
        // The kit is built with an empty list only to produce the preconfigured account item used
        // below.
        BaseFormKitHelper<MemberProfileDataBean> formKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int commonMarginSize10 = getResources().getDimensionPixelSize(CommonResources.common_margin_size_10);
        int paddingLeftRight = mContext.getResources().getDimensionPixelOffset(CommonResources.common_padding_14);

        FormAdapter formAdapter = new FormAdapter();
        int rightDrawableRes = ThemeDrawableProvider.getInstance().getRightDrawableRes();
        accountItem = formKitHelper.getDefaultAccountItem(rightDrawableRes);
        accountItem.setTitleText(
                        AppConfigProvider.getInstance().getStringResId("memberforgetpwd_account")
                ).setHint(
                        AppConfigProvider.getInstance().getStringResId("memberforgetpwd_p_account")
                ).setEmptyErrorMessage(
                        Utility.getItemEmptyErrorText(mContext,
                                AppConfigProvider.getInstance().getStringResId("memberforgetpwd_account"))
                );
        // When the settings flag is on, the format validator is removed, so an account that would
        // fail the default format check can still pass formAdapter.validate(); the empty error
        // message set above is left in place.
        if (AppConfigProvider.getInstance().getSettings().isAuthRelatedFormValidationDisabledForOldData()) {
            accountItem.clearFormatValidator();
        }

        // The note text sits between the account field and the button, indented by the same
        // horizontal padding as the fields.
        FormTextItem nowItem = new FormTextItem(mContext);
        nowItem.setTextRes(AppConfigProvider.getInstance().getStringResId("memberforgetpwd_note"));
        nowItem.setTextSizeRes(CommonResources.s);
        nowItem.setTextColor(
                ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("background_text_second"))
        );
        nowItem.setPadding(
                paddingLeftRight, 0, paddingLeftRight, 0
        );
        noteItem = nowItem;

        FormButtonItem buttonItem = new FormButtonItem(mContext);
        buttonItem.setTextRes(AppConfigProvider.getInstance().getStringResId("memberforgetpwd_b_send"));
        buttonItem.setTextColor(
                ContextCompat.getColor(
                        mContext,
                        AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_text"))
        );
        buttonItem.setTextSizeRes(CommonResources.m);
        buttonItem.setPadding(
                0, paddingLeftRight, 0, paddingLeftRight
        );
        buttonItem.setBackgroundColor(
                ContextCompat.getColor(
                        mContext,
                        AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_background"))
        );
        buttonItem.setMargin(
                commonMarginSize10, 0, commonMarginSize10, 0
        );
        // The lambda captures this local formAdapter, so submitForm validates the same adapter
        // that holds the items added below.
        buttonItem.setOnClickListener(view -> submitForm(formAdapter));

        submitButton = buttonItem;

        // Display order is account field, 20-size gap, note, 20-size gap, send button.
        formAdapter.addItem(accountItem);
        DividerFormItem footDividerFormItem = new DividerFormItem(mContext);
        footDividerFormItem.setHeight(getResources().getDimensionPixelOffset(CommonResources.common_margin_size_20));
        formAdapter.addItem(footDividerFormItem);
        formAdapter.addItem(noteItem);
        DividerFormItem footDividerFormItem2 = new DividerFormItem(mContext);
        footDividerFormItem2.setHeight(getResources().getDimensionPixelOffset(CommonResources.common_margin_size_20));
        formAdapter.addItem(footDividerFormItem2);
        formAdapter.addItem(submitButton);

        binding.formView.setAdapter(formAdapter);
    }

    protected void submitForm(FormAdapter formAdapter) {
        // If any item fails validation, a dialog shows the adapter's collected error message and
        // no request is sent.
        if (!formAdapter.validate()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(formAdapter), null);
            return;
        }

        sendSmsRequest();
    }

    private void sendSmsRequest() {
        // The request params take the context and the account text as it is at click time.
        ForgetPasswordSMSBody.Params forgetPasswordSMSParams = new ForgetPasswordSMSBody.Params(mContext, accountItem.getInputString());
        ForgetPasswordSMSBody forgetPasswordSMSBody = new ForgetPasswordSMSBody(forgetPasswordSMSParams);

        // The progress dialog shown here is dismissed in sendCallback.onRequestDone.
        showProgressDialog();
        ApiClient.getInstance().forgetPasswordSMS(forgetPasswordSMSBody, new ApiCallbackWrapper<>(mContext, sendCallback));
    }

    /**
     * Handles the SMS request result; it is passed to the network call inside an
     * ApiCallbackWrapper together with the context.
     */
    private RequestCallback<ForgetPasswordSMSResponse> sendCallback = new RequestCallback<ForgetPasswordSMSResponse>() {
        @Override
        public void onRequestSuccess(ForgetPasswordSMSResponse result) {
            // The route path comes from a string resource, and the two extra keys below match the
            // keys ForgetPasswordVerifyActivity.readIntentExtras reads.
            Postcard routerRequest = ARouter.getInstance().build(getString(MemberStringResources.member_router_member_forgetpasswordverify));
            routerRequest.withString("member_forget_password_verify_mobile", accountItem.getInputString());
            // result.getData() becomes the temporary token that the verify screen sends with the
            // code and with resend requests.
            routerRequest.withString("member_forget_password_verify_temp_token", result.getData());
            routerRequest.navigation();
        }

        @Override
        public void onRequestDone(String rs) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isCheckServerMessage, String rsc, String rm) {
            // Shows the failure dialog with the message rm from the server, according to
            // isCheckServerMessage.
            Utility.showRequestFailureDialog(mContext, isCheckServerMessage, rm);
        }
    };
}
