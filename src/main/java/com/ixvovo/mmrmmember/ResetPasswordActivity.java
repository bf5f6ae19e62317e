/*
 * Shows a two-field form for choosing a new password and sends it, with a reset token taken from
 * the launching intent, to MemberReflectHelper.resetPassword. Pressing the submit button validates
 * the form first, and the reset request goes out only when no error dialog was shown. A successful
 * reply shows the server's message in a dialog whose button routes to the login screen.
 */
package com.ixvovo.mmrmmember;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;

import java.util.ArrayList;

public class ResetPasswordActivity extends BaseActivity {

    private FormView formView;

    private ImageView logoView;

    private FormButtonItem submitButton;

    private PasswordItem passwordItem;

    private PasswordItem confirmPasswordItem;

    private FormAdapter formAdapter;

    /**
     * Stays empty unless the intent carries a non-empty token extra, and is sent as-is to the
     * reset request either way.
     */
    private String resetToken = "";

    @Override
    protected int getContentView() {
        return R.layout.member_activity_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the token needs no views, but bindViews has to run before applyTitleAndLogo and
        // setupForm, because they dereference logoView and formView.
        readResetToken();
        bindViews();
        applyTitleAndLogo();
        setupForm();
    }

    private void bindViews() {
        formView = findViewById(R.id.resetpwd_form);
        logoView = findViewById(R.id.resetpwd_logo);
    }

    private void readResetToken() {
        // A missing intent or extras bundle leaves resetToken at its empty default instead of
        // throwing.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        String token = getIntent().getExtras().getString("member_reset_password_temp_token");
        if (!TextUtils.isEmpty(token)) {
            resetToken = token;
        }
    }

    private void applyTitleAndLogo() {
        setNavTitleText(AppConfigProvider.getInstance().getStringId("memberresetpwd_title"));
        logoView.setImageResource(AppConfigProvider.getInstance().getDrawableId("img_common_form_logo_n"));
    }

    /**
     * Returns true after showing getFieldError's message in a common dialog, and false when that
     * message is empty, so the submit click sends the request only on false.
     */
    protected boolean showValidationError(FormAdapter formAdapter) {
        String errorText = getFieldError(formAdapter);
        if (!TextUtils.isEmpty(errorText)) {
            Utility.showCommonDialog(mContext, errorText, null);
            return true;
        }
        return false;
    }

    /**
     * Required-field emptiness and password confirmation are checked here, and an empty string
     * means no error.
     */
    protected String getFieldError(FormAdapter formAdapter) {
        if (!formAdapter.isRequiredFilled()) {
            return Utility.getFormEmptyErrorMessage(formAdapter);
        }
        // The required check runs first, so a password of "abc" with an empty confirmation reports
        // the empty-field message, not a mismatch.
        if (!TextUtils.equals(passwordItem.getInputString(), confirmPasswordItem.getInputString())) {
            return getString(AppConfigProvider.getInstance().getStringId("memberresetpwd_e_inconsistpwd"));
        }
        return "";
    }

    protected void setupForm() {
        BaseFormKitHelper formKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int formMarginWidth = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        int buttonPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        formAdapter = new FormAdapter();

        passwordItem = (PasswordItem) formKitHelper.getDefaultSettingPasswordItem(ThemeDrawableProvider.getInstance().getPasswordItemSetting())
                .setTitleText(AppConfigProvider.getInstance().getStringId("memberresetpwd_pwd"))
                .setHint(AppConfigProvider.getInstance().getStringId("memberresetpwd_p_pwd"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getStringId("memberresetpwd_pwd")));
        confirmPasswordItem = (PasswordItem) formKitHelper.getDefaultSettingPasswordItem(ThemeDrawableProvider.getInstance().getPasswordItemSetting())
                .setTitleText(AppConfigProvider.getInstance().getStringId("memberresetpwd_pwdconfirm"))
                .setHint(AppConfigProvider.getInstance().getStringId("memberresetpwd_p_pwdconfirm"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getStringId("memberresetpwd_pwdconfirm")));
        passwordItem.setValidateEqualItem(confirmPasswordItem);
        passwordItem.setValidateNotEqualMessage(getString(AppConfigProvider.getInstance().getStringId("memberresetpwd_e_inconsistpwd")));

        submitButton = new FormButtonItem(mContext);
        submitButton.setText(AppConfigProvider.getInstance().getStringId("memberresetpwd_b_reset"));
        submitButton.setTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorId("common_btn_background_inside_main_text")));
        submitButton.setTextSizeRes(R.dimen.form_button_text_size);
        submitButton.setPadding(0, buttonPadding, 0, buttonPadding);
        submitButton.setMargin(formMarginWidth, 0, formMarginWidth, 0);
        submitButton.setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorId("common_btn_background_inside_main_background")));
        // Validation runs on every click, so a correction to either field takes effect on the next
        // press without rebuilding the form.
        submitButton.setOnClickListener(v -> {
            if (!showValidationError(formAdapter)) {
                submitReset();
            }
        });

        // Items show in insertion order: password, spacer, confirmation, larger spacer, then the
        // button. The adapter is attached to formView only after all of them are added.
        formAdapter.addItem(passwordItem);
        DividerFormItem passwordDivider = new DividerFormItem(mContext);
        // getDimensionPixelOffset truncates the scaled value, while the getDimensionPixelSize used
        // for the second spacer rounds it and keeps a nonzero size at least one pixel.
        passwordDivider.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10));
        formAdapter.addItem(passwordDivider);
        formAdapter.addItem(confirmPasswordItem);
        DividerFormItem buttonDivider = new DividerFormItem(mContext);
        buttonDivider.setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_20));
        formAdapter.addItem(buttonDivider);
        formAdapter.addItem(submitButton);
        formView.setAdapter(formAdapter);
    }

    protected void submitReset() {
        // onStart and onRequestDone wrap the request in the progress dialog. Failures show rm
        // through the common failure dialog, which also receives isShowMsg.
        MemberReflectHelper.getInstance().resetPassword(mContext, resetToken, passwordItem.getInputString(), new BaseMemberReflectHelper.MemberResetPasswordListener() {
            @Override
            public void onFailure(boolean isShowMsg, String rc, String rm) {
                Utility.showRequestFailureDialog(mContext, isShowMsg, rm);
            }

            @Override
            public void onSuccess(EmptyResultResponse response) {
                // The login screen opens only from the dialog's click callback, not as soon as the
                // reply arrives.
                Utility.showCommonDialog(mContext, response.getRm(), v -> navigateToLogin());
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onRequestDone() {
                dismissProgressDialog();
            }
        });
    }

    protected void navigateToLogin() {
        // The route path is itself a string resource, looked up each time this runs.
        Postcard request = ARouter.getInstance().build(getString(MemberStringResources.member_router_member_login));
        // Bring an existing login screen to the top instead of stacking a new one
        request.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        request.navigation(mContext);
    }
}
