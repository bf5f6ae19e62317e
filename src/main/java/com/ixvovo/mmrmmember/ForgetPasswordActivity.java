/*
 * Collects an account, a security question and its answer so a member can start a password reset.
 * setupForm builds the items and wires the send button, which validates the whole form before
 * submitForgetPassword posts the three values under a progress dialog. On success, the callback
 * opens the verification route, passing the entered account as the mobile extra and the response
 * data as a temporary token. On failure, it shows the request error dialog.
 */
package com.ixvovo.mmrmmember;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmmember.helper.MemberSecurityQuestionHelper;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordBody;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordResponse;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import lib.common.ui.util.UiUtility;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;
import com.ixvovo.wmaformview.item.FormTextItem;
import com.ixvovo.wmaformview.item.PickerFormItem;

import java.util.ArrayList;
import java.util.List;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

public class ForgetPasswordActivity extends BaseActivity {

    private FormView formView;
    private ImageView logoImageView;
    private AccountItem accountItem;
    private PickerFormItem securityQuestionItem;
    private EditTextFormItem answerItem;
    private FormTextItem noteItem;
    private FormButtonItem sendButtonItem;
    /**
     * The progress dialog is shown in submitForgetPassword and hidden in onRequestDone here, after
     * success and failure alike.
     */
    private RequestCallback forgetPasswordCallback = new RequestCallback<ForgetPasswordResponse>() {
        @Override
        public void onRequestSuccess(ForgetPasswordResponse forgetPasswordResponse) {
            Postcard postcard = ARouter.getInstance().build(getString(R.string.member_router_member_forgetpasswordverify));
            postcard.withString("member_forget_password_verify_mobile", accountItem.getInputString());
            // The response's getData() value is passed on under the temp-token key, alongside the
            // account entered on this screen.
            postcard.withString("member_forget_password_verify_temp_token", forgetPasswordResponse.getData());
            postcard.navigation();
        }
        
        @Override
        public void onRequestDone(String requestId) {
            dismissProgressDialog();
        }
        
        @Override
        public void onRequestFailure(boolean networkError, String code, String message) {
            Utility.showRequestFailureDialog(mContext, networkError, message);
        }
    };
    
    private void bindViews() {
        formView = findViewById(R.id.forgetpwd_form);
        logoImageView = findViewById(R.id.forgetpwd_logo);
    }
    
    /**
     * Builds the account item, the security question picker and the answer item, separated by
     * spacers, followed by the note and the send button. Each item gets its title, hint and
     * empty-error text from AppConfigProvider string keys.
     */
    private void setupForm() {
        BaseFormKitHelper<MemberProfileDataBean> formKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int marginSize = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        int dimensionPixelOffset = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        // The picker listener captures this list, and a picked index option1 is looked up in the
        // same list, so the list's order defines which question each position means.
        List<String> memberSecurityQuestionOptions = MemberReflectHelper.getInstance().getMemberSecurityQuestionOptions();
        FormAdapter formAdapter = new FormAdapter();
        accountItem = formKitHelper.getDefaultAccountItem(ThemeDrawableProvider.getInstance().getFormItemTheme());
        accountItem.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getStringResId("memberforgetpwd_account")));
        accountItem.setTitleText(AppConfigProvider.getInstance().getStringResId("memberforgetpwd_account"));
        accountItem.setHint(AppConfigProvider.getInstance().getStringResId("memberforgetpwd_p_account"));
        // When the app setting for old data is on, the account's format validator is cleared, so
        // only the item's remaining checks apply to it.
        if (AppConfigProvider.getInstance().getAppSetting().isAuthRelatedFormValidationDisabledForOldData()) {
            accountItem.clearFormatValidator();
        }
        PickerFormItem defaultSettingPickerItem = formKitHelper.getDefaultSettingPickerItem(ThemeDrawableProvider.getInstance().getFormItemTheme());
        defaultSettingPickerItem.setTitleTextRes(AppConfigProvider.getInstance().getStringResId("memberforgetpwd_securityquestion"));
        defaultSettingPickerItem.setHintRes(AppConfigProvider.getInstance().getStringResId("memberforgetpwd_p_securityquestion"));
        defaultSettingPickerItem.setEmptyErrorText(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getStringResId("memberforgetpwd_securityquestion")));
        defaultSettingPickerItem.setOnItemClickListener(picker -> {
            // mContext is cast to Activity, so this requires mContext to be this activity. The
            // keyboard is hidden before the picker opens over the form.
            UiUtility.hideKeyboard((Activity) mContext);
            picker.showOptionsPicker(picker.getTitleText(),
                    mContext.getString(AppConfigProvider.getInstance().getStringResId("g_ok")),
                    mContext.getString(AppConfigProvider.getInstance().getStringResId("g_cancel")),
                    memberSecurityQuestionOptions,
                    new ArrayList<>(), (option1, option2, option3, view) -> {
                        // Shows the chosen question text but stores the result of
                        // MemberSecurityQuestionHelper.getSecurityQuestionEnum as the value, and
                        // submitForgetPassword sends that value rather than the text. Clearing the
                        // error hides any earlier empty warning once a choice is made.
                        String str = memberSecurityQuestionOptions.get(option1);
                        picker.setSelectedText(str);
                        picker.setValue(MemberSecurityQuestionHelper.getSecurityQuestionEnum(mContext, str));
                        picker.setErrorShown(false);
            });
        });
        securityQuestionItem = defaultSettingPickerItem;
        answerItem = formKitHelper.getSecurityQuestionAnswerItem(ThemeDrawableProvider.getInstance().getFormItemTheme());
        answerItem.setTitleText(AppConfigProvider.getInstance().getStringResId("memberforgetpwd_securityquestionanswer"));
        answerItem.setHint(AppConfigProvider.getInstance().getStringResId("memberforgetpwd_p_securityquestionanswer"));
        answerItem.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getStringResId("memberforgetpwd_securityquestionanswer")));
        answerItem.setInputType(1);
        // The same old-data setting that clears the account check also empties the answer's regex
        // pattern and its error message.
        if (AppConfigProvider.getInstance().getAppSetting().isAuthRelatedFormValidationDisabledForOldData()) {
            answerItem.setRegexPattern("");
            answerItem.setRegexErrorMessage("");
        }

        FormTextItem f2 = new FormTextItem(mContext);
        f2.setTextRes(AppConfigProvider.getInstance().getStringResId("memberforgetpwd_note"));
        f2.setTextSizeRes(R.dimen.form_note_text_size);
        f2.setTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("background_text_second")));
        f2.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset, 0);
        noteItem = f2;

        FormButtonItem btnFormItem = new FormButtonItem(mContext);
        btnFormItem.setButtonTextRes(AppConfigProvider.getInstance().getStringResId("memberforgetpwd_b_send"));
        btnFormItem.setButtonTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_text")));
        btnFormItem.setButtonTextSizeRes(R.dimen.form_button_text_size);
        btnFormItem.setPadding(0, dimensionPixelOffset, 0, dimensionPixelOffset);
        btnFormItem.setButtonBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_background")));
        btnFormItem.setMargin(marginSize, 0, marginSize, 0);
        // Nothing is sent while any item is invalid. The dialog shows the empty-field message
        // built from the whole adapter.
        btnFormItem.setOnButtonClickListener(view -> {
            if (!formAdapter.isValid()) {
                Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(formAdapter), null);
                return;
            }
            submitForgetPassword();
        });
        sendButtonItem = btnFormItem;
        formAdapter.addItem(accountItem);
        DividerFormItem divider1 = new DividerFormItem(mContext);
        divider1.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10));
        formAdapter.addItem(divider1);
        formAdapter.addItem(securityQuestionItem);
        DividerFormItem divider2 = new DividerFormItem(mContext);
        divider2.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10));
        formAdapter.addItem(divider2);
        formAdapter.addItem(answerItem);
        DividerFormItem divider3 = new DividerFormItem(mContext);
        divider3.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20));
        formAdapter.addItem(divider3);
        formAdapter.addItem(noteItem);
        DividerFormItem divider4 = new DividerFormItem(mContext);
        divider4.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20));
        formAdapter.addItem(divider4);
        formAdapter.addItem(sendButtonItem);
        formView.setAdapter(formAdapter);
    }
    
    private void setupHeader() {
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("memberforgetpwd_title"));
        logoImageView.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_common_form_logo_n"));
    }
    
    /**
     * The question is sent as the picker's stored value, which is set when an option is picked,
     * while the account and answer are sent as their typed strings.
     */
    private void submitForgetPassword() {
        ForgetPasswordBody.Params params = new ForgetPasswordBody.Params(accountItem.getInputString(), securityQuestionItem.getValue(), answerItem.getInputString());
        ForgetPasswordBody forgetPasswordBody = new ForgetPasswordBody(params);
        showProgressDialog();
        MemberAPI.getInstance().forgetPassword(forgetPasswordBody, new ApiCallbackWrapper<>(mContext, forgetPasswordCallback));
    }
    
    @Override
    protected int getContentView() {
        return R.layout.member_activity_forget_password;
    }
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // bindViews runs first because setupHeader sets the logo and setupForm attaches the
        // adapter to the bound views.
        bindViews();
        setupHeader();
        setupForm();
    }
}
