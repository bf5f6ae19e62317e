/*
 * Runs the screen where a member types the verification code sent to a newly changed mobile
 * number, and can ask for the code to be sent again. onCreate reads the mobile number from the
 * launching intent, builds the form (code field, footer text, verify button and resend button),
 * and then starts the resend countdown. The countdown locks the resend button until the configured
 * number of seconds has passed. Verify and resend each show a progress dialog and call MemberAPI,
 * and their results come back through the two RequestCallback fields at the bottom of the class.
 */
package com.ixvovo.mmrmmember;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.model.backend.data.MemberVerifyBody;
import com.ixvovo.mmrmmember.model.backend.data.ResendMemberVerifyBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;
import com.ixvovo.wmaformview.item.FormTextItem;

import java.util.ArrayList;

/**
 * Description:
 * To let member enter verify code of a changed mobile
 */
public class MemberProfileUpdatingMobileVerifyActivity extends BaseActivity {

    private FormView formView;
    private FormAdapter formAdapter;
    private ImageView logoImage;

    private EditTextFormItem verifyCodeItem;
    private FormTextItem footerItem;
    private FormButtonItem verifyButton;
    private FormButtonItem resendButton;

    /**
     * Defaults to an empty string, so the footer still formats when the intent carries no number.
     * Within this class it is used only for the footer text.
     */
    private String mobile = "";

    /**
     * Holds only the most recently started countdown, which onDestroy cancels. It stays null when
     * the configured resend delay is zero or less.
     */
    private CountDownTimer resendTimer;

    private void requestResend() {
        // The body is sent with no fields set.
        ResendMemberVerifyBody body = new ResendMemberVerifyBody();

        // The progress dialog shown here is dismissed by resendListener.onRequestDone.
        showProgressDialog();
        MemberAPI.getInstance().resendMemberVerify(body, new ApiCallbackWrapper<>(mContext, resendListener));
    }

    private void startResendCountdown() {
        // The Integer is unboxed in the comparison below. A value of zero or less skips the
        // countdown and enables resend at once.
        Integer resendSeconds = AppConfigProvider.getInstance().getAppConfig().getMemberVerifyResendSeconds();

        if (resendSeconds > 0) {
            // The seconds are converted to milliseconds, with one tick per second. For example, 60
            // gives a 60000 ms timer.
            resendTimer = new CountDownTimer(resendSeconds * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates. For example, 59500 ms left shows 59.
                    int seconds = (int) (millisUntilFinished / 1000);
                    resendButton.setTitle(getString(AppConfigProvider.getInstance().getStringResId("memberprofilemobileverify_b_seconds"), String.valueOf(seconds)));
                    // The click listener is replaced with a no-op on every tick, so taps during
                    // the countdown neither resend nor restart the timer.
                    resendButton.setOnClickListener(view -> {
                        // Do nothing, just wait for timer
                    });
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the title goes back to "resend" and taps become
                    // live again.
                    resendButton.setTitle(getString(AppConfigProvider.getInstance().getStringResId("memberprofilemobileverify_b_resend")));
                    resendButton.setOnClickListener(view -> restartResend());
                }
            }.start();
        }
        else {
            // With no countdown configured, the button goes straight to its live state.
            resendButton.setTitle(getString(AppConfigProvider.getInstance().getStringResId("memberprofilemobileverify_b_resend")));
            resendButton.setOnClickListener(view -> restartResend());
        }
    }

    private void bindViews() {
        formView = findViewById(R.id.update_mobile_verify_form);
        logoImage = findViewById(R.id.update_mobile_verify_image);
    }

    private void setupTitleAndLogo() {
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("memberprofilemobileverify_title"));
        logoImage.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_common_form_logo_n"));
    }

    private void submitVerify() {
        MemberVerifyBody.Params params = new MemberVerifyBody.Params();

        // Only the entered code is sent. The number input type limits the keyboard to digits.
        params.setVerify_code(verifyCodeItem.getInputString());

        MemberVerifyBody body = new MemberVerifyBody(params);
        // The progress dialog shown here is dismissed by verifyListener.onRequestDone.
        showProgressDialog();
        MemberAPI.getInstance().memberVerify(body, new ApiCallbackWrapper<>(mContext, verifyListener));
    }

    /**
     * The countdown is started before the request, so the resend button is locked again as soon as
     * it is tapped.
     */
    protected void restartResend() {
        startResendCountdown();
        requestResend();
    }

    protected void showVerifySuccessDialog(String message) {
        Utility.showCommonDialog(mContext, message, view -> {
            // CLEAR_TOP together with SINGLE_TOP brings an existing member profile activity
            // forward and removes the activities above it, instead of stacking a new copy.
            Postcard rr = ARouter.getInstance().build(getString(R.string.router_member_profile));
            rr.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            rr.navigation(mContext);
        });
    }

    protected void onVerifyClicked() {
        // When validation fails, the dialog lists the form's empty-field errors and no request is
        // sent.
        if (!getForm().validate()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(getForm()), null);
        }
        else {
            submitVerify();
        }
    }

    //region *** Override ***
    @Override
    protected int getContentView() {
        return R.layout.member_activity_member_profile_updating_mobile_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order here matters. The mobile must be read before setupForm formats it into the
        // footer. bindViews must run before the logo and form are used. setupForm must create
        // resendButton before startResendCountdown sets its title and listener.
        readMobileFromIntent();
        bindViews();
        setupTitleAndLogo();
        setupForm();

        startResendCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer is cancelled so that its callbacks do not touch the resend button after the
        // activity is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }
    //endregion


    //region *** Protected Methods ***
    protected FormAdapter getForm() {
        return formAdapter;
    }

    protected String getMobile() {
        return mobile;
    }

    protected EditTextFormItem getVerifyCodeItem() {
        return verifyCodeItem;
    }

    protected void readMobileFromIntent() {
        // The field keeps its empty default when there are no extras or the extra is missing or
        // empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String mobile = getIntent().getExtras().getString("member_profile_updating_mobile_verify_mobile");
            if (!TextUtils.isEmpty(mobile)) {
                this.mobile = mobile;
            }
        }
    }

    protected void setupForm() {
        // The empty list is passed only because the helper's constructor needs it. The helper is
        // used here just to get a preconfigured verify-code item for the current light or dark
        // theme.
        BaseFormKitHelper<MemberProfileDataBean> memberFormKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int commonMarginSize10 = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        int commonPaddingSize14 = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);

        formAdapter = new FormAdapter();

        // Setup verify code item
        verifyCodeItem = memberFormKitHelper.getDefaultSettingVerifyCodeItem(ThemeDrawableProvider.getInstance().isDarkMode())
                .setTitleText(AppConfigProvider.getInstance().getStringResId("memberprofilemobileverify_verifycode"))
                .setHint(AppConfigProvider.getInstance().getStringResId("memberprofilemobileverify_p_verifycode"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getStringResId("memberprofilemobileverify_verifycode")))
                .setInputType((InputType.TYPE_CLASS_NUMBER));

        // Setup footer item
        FormTextItem footerTextItem = new FormTextItem(mContext);
        // The mobile number is filled into the footer's format string once, when the form is
        // built. Changing the field later does not update the text.
        footerTextItem.setText(getString(AppConfigProvider.getInstance().getStringResId("memberprofilemobileverify_footer"), mobile));
        footerTextItem.setTextSize(R.dimen.s);
        footerTextItem.setPadding(commonPaddingSize14, 0, commonPaddingSize14, 0);
        footerTextItem.setTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("background_text_second")));
        footerItem = footerTextItem;

        // Setup verify item
        FormButtonItem verifyItem = new FormButtonItem(mContext);
        verifyItem.setTitleRes(AppConfigProvider.getInstance().getStringResId("memberprofilemobileverify_b_verify"));
        verifyItem.setTitleColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_text")));
        verifyItem.setTitleSize(R.dimen.m);
        verifyItem.setPadding(0, commonPaddingSize14, 0, commonPaddingSize14);
        verifyItem.setMargin(commonMarginSize10, 0, commonMarginSize10, 0);
        verifyItem.setButtonColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_background")));
        verifyItem.setOnClickListener(view -> onVerifyClicked());
        verifyButton = verifyItem;

        // Setup resend item
        FormButtonItem resendItem = new FormButtonItem(mContext);
        // The resend button gets no click listener here. startResendCountdown assigns it right
        // after setupForm runs.
        resendItem.setTitleRes(AppConfigProvider.getInstance().getStringResId("memberprofilemobileverify_b_resend"));
        resendItem.setTitleColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_second_text")));
        resendItem.setTitleSize(R.dimen.m);
        resendItem.setPadding(0, commonPaddingSize14, 0, commonPaddingSize14);
        resendItem.setMargin(commonMarginSize10, 0, commonMarginSize10, 0);
        resendItem.setButtonColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_second_background")));
        resendButton = resendItem;

        // The order in which items are added is the order they appear: code field, footer, verify
        // button, resend button, with spacer dividers between them.
        formAdapter.addItem(verifyCodeItem);
        DividerFormItem afterVerifyCodeSpace = new DividerFormItem(mContext);
        afterVerifyCodeSpace.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20));
        formAdapter.addItem(afterVerifyCodeSpace);
        formAdapter.addItem(footerItem);
        DividerFormItem afterFooterSpace = new DividerFormItem(mContext);
        afterFooterSpace.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20));
        formAdapter.addItem(afterFooterSpace);
        formAdapter.addItem(verifyButton);
        DividerFormItem afterVerifyButtonSpace = new DividerFormItem(mContext);
        afterVerifyButtonSpace.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10));
        formAdapter.addItem(afterVerifyButtonSpace);
        formAdapter.addItem(resendButton);
        DividerFormItem afterResendButtonSpace = new DividerFormItem(mContext);
        afterResendButtonSpace.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10));
        formAdapter.addItem(afterResendButtonSpace);
        formView.setAdapter(formAdapter);
    }
    //endregion


    //region *** Request Callback ***
    private RequestCallback<EmptyResultResponse> verifyListener = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            // The server's message is shown, and dismissing the dialog routes back to the member
            // profile.
            showVerifySuccessDialog(response.getRm());

        }

        @Override
        public void onRequestDone(String apiTag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkFailure, String statusCode, String errorMsg) {
            // The status code is not used. Only the network flag and the message reach the dialog.
            Utility.showRequestFailureDialog(mContext, isNetworkFailure, errorMsg);
        }
    };

    private RequestCallback<EmptyResultResponse> resendListener = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            // A successful resend shows the server's message and leaves the screen as it is. The
            // countdown was already restarted by restartResend.
            Utility.showCommonDialog(mContext, response.getRm(), null);
        }

        @Override
        public void onRequestDone(String apiTag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkFailure, String statusCode, String errorMsg) {
            Utility.showRequestFailureDialog(mContext, isNetworkFailure, errorMsg);
        }
    };
    //endregion
}
