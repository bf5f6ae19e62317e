/*
 * Builds a form with a phone-number field, a password field, a spacer and a confirm button, and
 * shows it in the layout's FormView. onCreate sets the title and then calls setupForm. setupForm
 * sets the three fields that onConfirm and the getters read, so all three stay null until onCreate
 * has run. The button calls onConfirm, which asks the adapter whether the required items are
 * filled. If they are not, it shows a dialog and stays; otherwise openMobileVerify routes on with
 * the typed number. The protected hooks and getters let a subclass change the check or the
 * navigation.
 */
package com.ixvovo.mmrmmember;

import android.os.Bundle;
import android.text.InputType;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;

import java.util.ArrayList;

/**
 * Changing the member's mobile: the new number and the current password; confirm opens the code
 * check for the new number (the app checks the number and sends the code first).
 */
public class MemberProfileUpdatingMobileActivity extends BaseActivity {

    /**
     * Holds every row of the form in display order; onConfirm asks it both whether the form is
     * complete and for the error text.
     */
    private FormAdapter mobileForm;
    private EditTextFormItem mobileItem;
    private PasswordItem passwordItem;

    @Override
    protected int getContentView() {
        return R.layout.member_activity_register_updating_mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title, like every text on this screen, is a string resource looked up by name
        // through AppConfigProvider rather than a fixed R id.
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("memberprofilemobile_title"));
        setupForm();
    }

    private void setupForm() {
        MemberFormKit formKit = new MemberFormKit(mContext, new ArrayList<>());
        // getDimensionPixelSize rounds the margin to whole pixels, while getDimensionPixelOffset
        // truncates the padding; the margin goes on the button's sides and the padding on its top
        // and bottom.
        int margin = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        int padding = getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        mobileForm = new FormAdapter();

        // The empty-error text is built from the same title resource as the field's label. The
        // phone input type brings up a phone keypad.
        mobileItem = formKit.getDefaultSettingMobileItem(ThemeDrawableProvider.getInstance().getDefaultItemStyle())
                .setTitleText(AppConfigProvider.getInstance().getStringResId("memberprofilemobile_mobile"))
                .setHint(AppConfigProvider.getInstance().getStringResId("memberprofilemobile_p_mobile"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getStringResId("memberprofilemobile_mobile")))
                .setInputType(InputType.TYPE_CLASS_PHONE);
        // The cast throws ClassCastException if the kit returns an item that is not a
        // PasswordItem.
        passwordItem = (PasswordItem) formKit.getDefaultSettingPasswordItem(ThemeDrawableProvider.getInstance().isDarkMode())
                .setTitleText(AppConfigProvider.getInstance().getStringResId("memberprofilemobile_password"))
                .setHint(AppConfigProvider.getInstance().getStringResId("memberprofilemobile_p_password"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getStringResId("memberprofilemobile_password")));

        FormButtonItem confirmButton = new FormButtonItem(mContext);
        confirmButton.setTitleRes(AppConfigProvider.getInstance().getStringResId("memberprofilemobile_b_confirm"));
        confirmButton.setTitleColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_text")));
        confirmButton.setPadding(0, padding, 0, padding);
        confirmButton.setMargin(margin, 0, margin, 0);
        confirmButton.setButtonColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_background")));
        // The lambda calls onConfirm through the instance, so a subclass's override of onConfirm
        // is what runs.
        confirmButton.setOnClickListener(view -> onConfirm());

        // The order of addItem calls is the order on screen: mobile, password, a spacer of the 20
        // size, then the button.
        mobileForm.addItem(mobileItem);
        mobileForm.addItem(passwordItem);
        DividerFormItem divider = new DividerFormItem(mContext);
        divider.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20));
        mobileForm.addItem(divider);
        mobileForm.addItem(confirmButton);
        ((FormView) findViewById(R.id.register_update_mobile_form)).setAdapter(mobileForm);
    }

    /** A complete form opens the code check. */
    protected void onConfirm() {
        // When any required item is empty, the dialog shows the adapter's message and no
        // navigation happens.
        if (!mobileForm.isRequiredFilled()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(mobileForm), null);
            return;
        }
        openMobileVerify();
    }

    protected void openMobileVerify() {
        // The route path is a string resource. Only the mobile field's text goes along, as a
        // string extra under this key.
        ARouter.getInstance().build(getString(R.string.member_router_member_updating_mobile_verify))
                .withString("member_profile_updating_mobile_verify_mobile", mobileItem.getInputString())
                .navigation(mContext);
    }

    /**
     * These return null if called before onCreate has run setupForm.
     */
    protected FormAdapter getMobileForm() {
        return mobileForm;
    }

    protected EditTextFormItem getMobileItem() {
        return mobileItem;
    }

    protected PasswordItem getPasswordItem() {
        return passwordItem;
    }
}
