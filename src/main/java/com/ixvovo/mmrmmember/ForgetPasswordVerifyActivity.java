/*
 * Second step of password recovery: checks the SMS code for the account entered on the previous
 * screen. It reads the temporary token and the mobile number from the intent extras and shows a
 * numeric code field, a footer that includes the mobile, and verify and resend buttons. Verify
 * validates the form and posts the code with the token; on success it routes to the reset-password
 * screen with the same token. Resend is blocked by a countdown from settings, and resendTimer is
 * cancelled in onDestroy. onCreate's order matters: extras before initForm for the footer,
 * bindViews before initHeader and initForm, and initForm before startResendCountdown, which uses
 * resendButton.
 */
package com.ixvovo.mmrmmember;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.ResendForgetVerifyBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;
import com.ixvovo.wmaformview.item.FormTextItem;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.util.ArrayList;

public class ForgetPasswordVerifyActivity extends BaseActivity {

    /**
     * Both views are looked up in bindViews, which must run before initHeader and initForm use
     * them.
     */
    private FormView formView;
    private ImageView logoView;

    private EditTextFormItem verifyCodeItem;

    private FormButtonItem verifyButton;
    /**
     * Gets no click listener in initForm; startResendCountdown and its timer assign either a no-op
     * or onResendClicked.
     */
    private FormButtonItem resendButton;

    /**
     * 忘記密碼流程使用的暫時 token
     */
    private String tempToken;

    /**
     * 從上一頁傳下來的手機號碼
     */
    private String mobile;

    /**
     * Holds the latest countdown; a new one replaces it on each resend, and it stays null when the
     * configured delay is not positive.
     */
    private CountDownTimer resendTimer;

    @Override
    protected int getContentView() {
        return MemberLayoutResources.member_activity_forget_password_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Extras are read before initForm because the footer text is formatted with mobile.
        readIntentExtras();

        bindViews();

        initHeader();

        initForm();

        // Runs after initForm so resendButton exists; the button starts in its countdown state.
        startResendCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops pending ticks from updating the button after the screen is destroyed.
        if (resendTimer != null)
            resendTimer.cancel();
    }

    private void readIntentExtras() {
        // With no intent or no extras, tempToken and mobile stay null instead of being set to an
        // empty string.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String token = getIntent().getExtras().getString("member_forget_password_verify_temp_token");
            String account = getIntent().getExtras().getString("member_forget_password_verify_mobile");


            // A missing or empty token is stored as an empty string, and the same applies to the
            // account below.
            if (!TextUtils.isEmpty(token)) {
                tempToken = token;
            } else {
                tempToken = "";
            }

            if (!TextUtils.isEmpty(account)) {
                mobile = account;
            } else {
                mobile = "";
            }
        }
    }

    private void bindViews() {
        formView = findViewById(R.id.forgetpwd_form);
        logoView = findViewById(R.id.forgetpwd_logo);
    }

    private void initHeader() {
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("memberforgetpwdverify_title"));
        logoView.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_common_form_logo_n"));
    }

    private void initForm() {
        BaseFormKitHelper<MemberProfileDataBean> formKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int commonMarginSize10 = getResources().getDimensionPixelSize(CommonResources.common_margin_size_10);
        int paddingLeftRight = mContext.getResources().getDimensionPixelOffset(CommonResources.common_padding_14);

        FormAdapter formAdapter = new FormAdapter();

        int rightDrawableRes = ThemeDrawableProvider.getInstance().getRightDrawableRes();
        // The kit's default code item is retitled and limited to numeric input below.
        verifyCodeItem = formKitHelper.getDefaultSettingVerifyCodeItem(rightDrawableRes);
        verifyCodeItem.setTitleText(
                        AppConfigProvider.getInstance().getStringResId("memberforgetpwdverify_verifycode")
                ).setHint(
                        AppConfigProvider.getInstance().getStringResId("memberforgetpwdverify_p_verifycode")
                ).setEmptyErrorMessage(
                Utility.getItemEmptyErrorText(mContext,
                        AppConfigProvider.getInstance().getStringResId("memberforgetpwdverify_verifycode"))
        ).setInputType(InputType.TYPE_CLASS_NUMBER);

        FormTextItem member_form_item = new FormTextItem(mContext);
        // The footer string resource receives mobile as its format argument.
        member_form_item.setText(
                getString(AppConfigProvider.getInstance().getStringResId("memberforgetpwdverify_footer"),
                        mobile));
        member_form_item.setTextSizeRes(CommonResources.s);
        member_form_item.setPadding(
                paddingLeftRight, 0, paddingLeftRight, 0
        );
        member_form_item.setTextColor(
                ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("background_text_second"))
        );

        FormButtonItem verifyFormButtonItem = new FormButtonItem(mContext);
        verifyFormButtonItem.setTextRes(
                AppConfigProvider.getInstance().getStringResId("memberforgetpwdverify_b_verify"));
        verifyFormButtonItem.setTextColor(
                ContextCompat.getColor(mContext,
                        AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_text"))
        );
        verifyFormButtonItem.setTextSizeRes(CommonResources.m);
        verifyFormButtonItem.setPadding(
                0, paddingLeftRight, 0, paddingLeftRight
        );
        verifyFormButtonItem.setMargin(
                commonMarginSize10, 0, commonMarginSize10, 0
        );
        verifyFormButtonItem.setBackgroundColor(
                ContextCompat.getColor(mContext,
                        AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_background"))
        );
        verifyFormButtonItem.setOnClickListener(view -> {
            // Same gate as the SMS screen: on failed validation a dialog shows the adapter's error
            // message and submitVerify is not called.
            if (!formAdapter.validate()) {
                Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(formAdapter), null);
                return;
            }
            submitVerify();
        });
        verifyButton = verifyFormButtonItem;

        FormButtonItem resendFormButtonItem = new FormButtonItem(mContext);
        resendFormButtonItem.setTextRes(
                AppConfigProvider.getInstance().getStringResId("memberforgetpwdverify_b_resend"));
        // Uses the second button colors, so resend looks different from the main verify button.
        resendFormButtonItem.setTextColor(AppConfigProvider.getInstance().getColor("common_btn_background_inside_second_text"));
        resendFormButtonItem.setTextSizeRes(CommonResources.m);
        resendFormButtonItem.setPadding(
                0, paddingLeftRight, 0, paddingLeftRight
        );
        resendFormButtonItem.setMargin(
                commonMarginSize10, 0, commonMarginSize10, 0
        );
        resendFormButtonItem.setBackgroundColor(
                ContextCompat.getColor(mContext,
                        AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_second_background"))
        );
        resendButton = resendFormButtonItem;

        // Display order is code field, 20-size gap, footer, 20-size gap, verify button, 10-size
        // gap, resend button.
        formAdapter.addItem(verifyCodeItem);
        DividerFormItem footDividerFormItem = new DividerFormItem(mContext);
        footDividerFormItem.setHeight(getResources().getDimensionPixelOffset(CommonResources.common_margin_size_20));
        formAdapter.addItem(footDividerFormItem);
        formAdapter.addItem(member_form_item);

        DividerFormItem footDividerFormItem2 = new DividerFormItem(mContext);
        footDividerFormItem2.setHeight(getResources().getDimensionPixelOffset(CommonResources.common_margin_size_20));
        formAdapter.addItem(footDividerFormItem2);

        formAdapter.addItem(verifyButton);
        DividerFormItem footDividerFormItem3 = new DividerFormItem(mContext);
        footDividerFormItem3.setHeight(getResources().getDimensionPixelOffset(CommonResources.common_margin_size_10));
        formAdapter.addItem(footDividerFormItem3);

        formAdapter.addItem(resendButton);

        formView.setAdapter(formAdapter);
    }

    /**
     * 提交驗證碼
     */
    private void submitVerify() {
        ForgetPasswordVerifyBody.Params forgetPasswordVerifyParams = new ForgetPasswordVerifyBody.Params();
        // The body carries the entered code in the params and tempToken alongside them.
        forgetPasswordVerifyParams.setVerify_code(verifyCodeItem.getInputString());

        ForgetPasswordVerifyBody forgetPasswordVerifyBody = new ForgetPasswordVerifyBody(forgetPasswordVerifyParams, tempToken);

        // Dismissed in verifyCallback.onRequestDone.
        showProgressDialog();
        MemberAPI.getInstance().forgetPasswordVerify(forgetPasswordVerifyBody, new ApiCallbackWrapper<>(mContext, verifyCallback));
    }

    private RequestCallback<EmptyResultResponse> verifyCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse result) {
            // Only tempToken is forwarded to the reset-password screen; the entered code is not
            // passed on.
            Postcard routerRequest = ARouter.getInstance().build(
                    getString(MemberStringResources.member_router_member_resetpassword));
            routerRequest.withString("member_reset_password_temp_token", tempToken);
            routerRequest.navigation();
        }

        @Override
        public void onRequestDone(String rs) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isCheckServerMessage, String rsc, String rm) {
            Utility.showRequestFailureDialog(mContext, isCheckServerMessage, rm);
        }
    };

    private RequestCallback<EmptyResultResponse> resendCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse result) {
            // On success the server's message from result.getRm() is shown in a plain dialog.
            Utility.showCommonDialog(mContext, result.getRm(), null);
        }

        @Override
        public void onRequestDone(String rs) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isCheckServerMessage, String rsc, String rm) {
            Utility.showRequestFailureDialog(mContext, isCheckServerMessage, rm);
        }
    };

    private void startResendCountdown() {
        // Seconds to wait before resend is allowed; zero or less skips the timer and enables
        // resend at once.
        Integer resendDelay = AppConfigProvider.getInstance().getSettings().getMemberVerifyResendSeconds();

        if (resendDelay > 0) {
            // Converts seconds to milliseconds with one tick per second, for example 60 gives
            // 60000 ms and about 60 ticks.
            resendTimer = new CountDownTimer(resendDelay * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 59400 ms left shows 59.
                    int seconds = (int) (millisUntilFinished / 1000L);
                    // Each tick rewrites the label with the remaining seconds and replaces the
                    // listener with a no-op.
                    resendButton.setText(getString(AppConfigProvider.getInstance().getStringResId("memberforgetpwdverify_b_seconds"), String.valueOf(seconds)));
                    // The resend button does nothing while the countdown runs
                    resendButton.setOnClickListener(view -> {
                    });
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the label goes back to the resend text and clicks
                    // call onResendClicked.
                    resendButton.setText(getString(AppConfigProvider.getInstance().getStringResId("memberforgetpwdverify_b_resend")));
                    resendButton.setOnClickListener(view -> onResendClicked());
                }

            }.start();
        } else {
            // With no positive delay, resend is clickable immediately and no timer is created.
            resendButton.setText(getString(AppConfigProvider.getInstance().getStringResId("memberforgetpwdverify_b_resend")));
            resendButton.setOnClickListener(view -> onResendClicked());
        }
    }

    protected void onResendClicked() {
        // The countdown restarts before the request is sent, so the button returns to its waiting
        // label and no-op listener as ticks run.
        startResendCountdown();

        requestResend();
    }

    private void requestResend() {
        // The resend request body carries only the temporary token from the previous screen.
        ResendForgetVerifyBody resendVerifyBody = new ResendForgetVerifyBody(tempToken);

        showProgressDialog();
        MemberAPI.getInstance().resendForgetVerify(resendVerifyBody, new ApiCallbackWrapper<>(mContext, resendCallback));
    }
}
