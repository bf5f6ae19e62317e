/*
 * Lets the user replace the mobile number while registration is still being verified. It reads a
 * temporary token from the launching intent and builds a form with a phone field, a spacer and a
 * submit button. On submit it checks that the required field is filled, then sends the new number
 * together with the token. On success it returns the number to the caller as an activity result
 * and closes; on failure it shows a dialog and stays open so the user can retry.
 */
package com.ixvovo.mmrmmember;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmember.model.backend.auth.UpdateRegisterMobileBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.util.ArrayList;

/**
 * 修改手機號碼頁
 */
public class RegisterUpdatingMobileActivity extends BaseActivity {

    private ImageView logoImage;

    private FormView formView;
    /**
     * Starts empty and is overwritten only in requestUpdateMobile, so finishWithResult returns
     * exactly the number that was sent to the server.
     */
    private String mobile = "";
    /**
     * Stays empty when the extra is missing or empty; the request is then built with an empty
     * token.
     */
    private String tempToken = "";

    private EditTextFormItem mobileItem;

    private FormButtonItem updateButton;

    private FormAdapter formAdapter;

    /**
     * Success closes the screen with a result. Done dismisses the progress dialog that
     * requestUpdateMobile opened. Failure only shows a dialog, so the user can edit the number and
     * submit again.
     */
    private RequestCallback updateCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            finishWithResult();
        }

        @Override
        public void onRequestDone(String callbackTag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isRequestFail, String rc, String rm) {
            Utility.showRequestFailureDialog(mContext, isRequestFail, rm);
        }
    };

    private void initViews() {
        formView = (FormView) findViewById(MemberIdResources.register_update_mobile_form);
        logoImage = (ImageView) findViewById(MemberIdResources.register_update_mobile_logo);
    }

    private void applyTitleAndLogo() {
        setNavTitleText(AppConfigProvider.getInstance().getStringResId(
                "memberregisterupdatemobile_title"));
        logoImage.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_common_form_logo_n"));
    }

    @Override
    protected int getContentView() {
        return MemberLayoutResources.member_activity_register_updating_mobile;
    }

    /**
     * 設定完畢，將資料帶回去
     */
    protected void finishWithResult() {
        Intent intent = new Intent();
        // RegisterVerifyActivity reads this key in onActivityResult to update the number shown in
        // its footer.
        intent.putExtra("member_register_verify_mobile", this.getMobile());
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void onUpdateClick() {
        // The adapter checks its required items, here the phone field. If any are empty, it shows
        // the combined empty-field message and sends no request.
        if (!formAdapter.isRequiredFilled()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(formAdapter), null);
            return;
        }

        requestUpdateMobile();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();
        // Views are bound before applyTitleAndLogo and setupForm because both dereference
        // logoImage and formView.
        initViews();
        applyTitleAndLogo();
        setupForm();
    }

    protected FormAdapter getFormAdapter() {
        return formAdapter;
    }

    protected String getMobile() {
        return mobile;
    }

    protected EditTextFormItem getMobileItem() {
        return mobileItem;
    }

    protected void readIntentExtras() {
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            String registerTempToken = getIntent().getExtras().getString(
                    "member_register_updating_mobile_temp_token");
            if (!TextUtils.isEmpty(registerTempToken)) {
                tempToken = registerTempToken;
            }
        }
    }

    /**
     * 初始化表單
     */
    protected void setupForm() {
        MemberFormKit memberFormKit = new MemberFormKit(mContext, new ArrayList<MemberProfileDataBean>());

        int divideWidth = getResources().getDimensionPixelSize(CommonResources.common_margin_size_10);
        int padding = mContext.getResources().getDimensionPixelOffset(CommonResources.common_padding_14);
        formAdapter = new FormAdapter();

        mobileItem = memberFormKit.getDefaultSettingMobileItem(
                ThemeDrawableProvider.getInstance().getDefaultItemStyle())
                .setTitleText(AppConfigProvider.getInstance().getStringResId(
                        "memberregisterupdatemobile_mobile"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext,
                        AppConfigProvider.getInstance().getStringResId("memberregisterupdatemobile_mobile")))
                .setHint(AppConfigProvider.getInstance().getStringResId("memberregisterupdatemobile_p_mobile"))
                .setInputType(InputType.TYPE_CLASS_PHONE);
        // setAutofillHints exists only from API 26, so older devices skip the hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mobileItem.getEditText().setAutofillHints(
                    "newUsername",
                    "phoneNumber");
        }

        // 確定按鈕
        FormButtonItem updateBtn = new FormButtonItem(mContext);
        updateBtn.setTextRes(
                AppConfigProvider.getInstance().getStringResId("memberregisterupdatemobile_b_update"));
        updateBtn.setTextColor(ContextCompat.getColor(mContext,
                AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_text")));
        updateBtn.setTextSizeRes(CommonResources.form_button_text_size);
        updateBtn.setPadding(0, padding, 0, padding);
        updateBtn.setMargin(divideWidth, 0, divideWidth, 0);
        updateBtn.setBackgroundColor(ContextCompat.getColor(mContext,
                AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_background")));
        updateBtn.setOnClickListener(view -> onUpdateClick());
        updateButton = updateBtn;

        // Items appear in the order they are added: the phone field, a spacer 20 margin units
        // tall, then the button.
        formAdapter.addItem(mobileItem);
        DividerFormItem divider = new DividerFormItem(mContext);
        divider.setHeight(getResources().getDimensionPixelOffset(CommonResources.common_margin_size_20));
        formAdapter.addItem(divider);
        formAdapter.addItem(updateButton);

        formView.setAdapter(formAdapter);
    }

    /**
     * 送出要求更新手機號碼的請求
     */
    protected void requestUpdateMobile() {
        // The input is captured before sending rather than on success, so a later edit cannot
        // change what finishWithResult returns.
        mobile = getMobileItem().getInputString();

        UpdateRegisterMobileBody.Params params = new UpdateRegisterMobileBody.Params();
        params.setMobile(mobile);
        UpdateRegisterMobileBody body = new UpdateRegisterMobileBody(params, tempToken);

        // The dialog is dismissed in updateCallback.onRequestDone, whether the request succeeds or
        // fails.
        showProgressDialog();
        MemberAPI.getInstance().updateRegisterMobile(body,
                new ApiCallbackWrapper<>(mContext, updateCallback));
    }

    protected void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
