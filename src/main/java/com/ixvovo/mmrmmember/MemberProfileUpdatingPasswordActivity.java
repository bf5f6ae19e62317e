/*
 * Runs the screen where a logged-in member changes their password by entering the old password,
 * the new password and a confirmation of the new one. onCreate binds the views, sets the title and
 * logo, and builds a form of three password fields and an update button. Tapping update validates
 * the form, which includes checking that the new password matches its confirmation. If validation
 * passes, MemberReflectHelper receives the old and new passwords. That helper's listener shows and
 * hides a progress dialog around the request, and on success the activity closes.
 */
package com.ixvovo.mmrmmember;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;

import java.util.ArrayList;

/**
 * Description:
 * To allow member modify his password
 */
public class MemberProfileUpdatingPasswordActivity extends BaseActivity {

    private FormView formView;
    private FormAdapter formAdapter;
    private ImageView logoImage;
    private PasswordItem oldPasswordItem;
    private PasswordItem newPasswordItem;
    private PasswordItem confirmPasswordItem;
    private FormButtonItem updateButton;

    private void bindViews() {
        formView = findViewById(R.id.updatingpwd_form);
        logoImage = findViewById(R.id.updatingpwd_logo);
    }

    private void setupTitleAndLogo() {
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("memberprofileupdatepwd_title"));
        logoImage.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_common_form_logo_n"));
    }

    private void updatePassword() {
        // Only the old and new passwords are sent. The confirmation field is used only to check
        // that the two new entries match during validation.
        MemberReflectHelper.getInstance().updateMemberPassword(mContext, oldPasswordItem.getInputString(), newPasswordItem.getInputString(), new BaseMemberReflectHelper.MemberUpdatePasswordListener() {
            @Override
            public void onStart() {
                // onStart and onRequestDone pair the progress dialog around the request.
                showProgressDialog();
            }

            @Override
            public void onSuccess(String message) {
                showUpdateSuccessDialog(message);
            }

            @Override
            public void onFailure(boolean isNetworkFailure, String code, String message) {
                // The failure code is ignored. The dialog shows the network flag and the message.
                Utility.showRequestFailureDialog(mContext, isNetworkFailure, message);
            }

            @Override
            public void onRequestDone() {
                dismissProgressDialog();
            }
        });
    }


    //region *** Override ***
    @Override
    protected int getContentView() {
        return R.layout.member_activity_member_proflie_updating_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews must run first, because the title, logo and form code all use the views it
        // looks up.
        bindViews();
        setupTitleAndLogo();
        setupForm();
    }
    //endregion


    //region *** Protected Methods ***
    protected void onUpdateClicked() {
        // Form validation is the only source of errors here. The builder is non-empty exactly when
        // validate() returns false, and in that case the text ends with a newline.
        boolean isFormCompleted = getForm().validate();

        StringBuilder errorMessageBuilder = new StringBuilder();

        String errorMessage;

        if (!isFormCompleted) {
            errorMessageBuilder.append(Utility.getFormEmptyErrorMessage(getForm())).append("\n");
        }
        errorMessage = errorMessageBuilder.toString();

        if (!TextUtils.isEmpty(errorMessage)) {
            Utility.showCommonDialog(mContext, errorMessage, null);
        }
        else {
            updatePassword();
        }
    }

    protected FormAdapter getForm() {
        return formAdapter;
    }

    protected PasswordItem getNewPasswordItem() {
        return newPasswordItem;
    }

    protected PasswordItem getOldPasswordItem() {
        return oldPasswordItem;
    }

    protected PasswordItem getConfirmPasswordItem() {
        return confirmPasswordItem;
    }

    protected void setupForm() {
        // The helper is used with a raw type, so the chained setters do not carry a PasswordItem
        // type. Each item below is cast back, which throws ClassCastException if the chain returns
        // anything else at runtime.
        BaseFormKitHelper memberFormKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int commonMarginSize10 = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        int commonPaddingSize14 = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);

        formAdapter = new FormAdapter();

        // set old password item
        PasswordItem oldPwdItem = (PasswordItem) memberFormKitHelper.getDefaultSettingPasswordItem(ThemeDrawableProvider.getInstance().isDarkMode())
                .setTitleText(AppConfigProvider.getInstance().getStringResId("memberprofileupdatepwd_oldpwd"))
                .setHint(AppConfigProvider.getInstance().getStringResId("memberprofileupdatepwd_p_oldpwd"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getStringResId("memberprofileupdatepwd_oldpwd")));
        oldPasswordItem = oldPwdItem;

        // When this config flag is set, the old password's pattern and pattern message are
        // cleared. An old password that fails the current format rules can still be submitted,
        // while its empty-field message stays set.
        if (AppConfigProvider.getInstance().getAppConfig().isAuthRelatedFormValidationDisabledForOldData()) {
            // If it has been configured not to perform form filling verification on old data, clear the verification information
            oldPasswordItem.setRegexErrorMessage("").setRegexPattern("");
        }

        // setAutofillHints exists only from API 26 (Android O) onward. These hints let autofill
        // tell the current password apart from the new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            oldPasswordItem.getEditText().setAutofillHints("password");
        }

        // set new password item
        PasswordItem newPwdItem = (PasswordItem) memberFormKitHelper.getDefaultSettingPasswordItem(ThemeDrawableProvider.getInstance().isDarkMode())
                .setTitleText(AppConfigProvider.getInstance().getStringResId("memberprofileupdatepwd_newpwd"))
                .setHint(AppConfigProvider.getInstance().getStringResId("memberprofileupdatepwd_p_newpwd"))
                .setRegexErrorMessage(getString(AppConfigProvider.getInstance().getStringResId("g_e_formincorrectpwdformat")))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getStringResId("memberprofileupdatepwd_newpwd")));
        newPasswordItem = newPwdItem;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            newPasswordItem.getEditText().setAutofillHints("newPassword");
        }

        // Set new password confirm item
        PasswordItem newPwdConfirmItem = (PasswordItem) memberFormKitHelper.getDefaultSettingPasswordItem(ThemeDrawableProvider.getInstance().isDarkMode())
                .setTitleText(AppConfigProvider.getInstance().getStringResId("memberprofileupdatepwd_newpwdconfirm"))
                .setHint(AppConfigProvider.getInstance().getStringResId("memberprofileupdatepwd_p_newpwdconfirm"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getStringResId("memberprofileupdatepwd_newpwdconfirm")));
        confirmPasswordItem = newPwdConfirmItem;

        // The match check is attached to the new password item. A mismatch with the confirmation
        // field fails form validation with the "inconsistent password" message.
        newPasswordItem.setValidateEqualItem(confirmPasswordItem);
        newPasswordItem.setValidateNotEqualMessage(getString(AppConfigProvider.getInstance().getStringResId("memberprofileupdatepwd_e_inconsistpwd")));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            confirmPasswordItem.getEditText().setAutofillHints("newPassword");
        }

        FormButtonItem btn = new FormButtonItem(mContext);
        btn.setTitleRes(AppConfigProvider.getInstance().getStringResId("memberprofileupdatepwd_b_update"));
        btn.setTitleColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_text")));
        btn.setTitleSize(R.dimen.m);
        btn.setPadding(0, commonPaddingSize14, 0, commonPaddingSize14);
        btn.setMargin(commonMarginSize10, 0, commonMarginSize10, 0);
        btn.setButtonColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_background")));
        btn.setOnClickListener(view -> onUpdateClicked());
        updateButton = btn;

        formAdapter.addItem(oldPasswordItem);
        DividerFormItem afterOldPasswordSpace = new DividerFormItem(mContext);
        afterOldPasswordSpace.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10));
        formAdapter.addItem(afterOldPasswordSpace);
        formAdapter.addItem(newPasswordItem);
        DividerFormItem afterNewPasswordSpace = new DividerFormItem(mContext);
        afterNewPasswordSpace.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10));
        formAdapter.addItem(afterNewPasswordSpace);
        formAdapter.addItem(confirmPasswordItem);
        DividerFormItem afterConfirmPasswordSpace = new DividerFormItem(mContext);
        // This spacer uses getDimensionPixelSize, while the earlier spacers use
        // getDimensionPixelOffset. For fractional dimensions the two can round differently, by at
        // most one pixel.
        afterConfirmPasswordSpace.setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_20));
        formAdapter.addItem(afterConfirmPasswordSpace);
        formAdapter.addItem(updateButton);

        formView.setAdapter(formAdapter);
    }
    //endregion


    //region *** Protected Methods ***
    protected void showUpdateSuccessDialog(String message) {
        // Closing the success dialog finishes the activity, which returns the member to the
        // previous screen.
        Utility.showCommonDialog(mContext, message, view -> finish());
    }
    //endregion
}
