/*
 * Runs the final step of member registration, where the user enters the code sent to their phone.
 * It reads a temp token, a mobile number and an update-mobile flag from the intent, then builds a
 * form: code field, footer showing the number, a verify button, a resend button, and an optional
 * change-number button. The resend button starts on a configurable countdown. Verifying sends the
 * code with the token; on success it stores the returned access token and fetches the register
 * terms the member has read. Each request's name goes into pendingRequests. When that list
 * empties, the progress dialog closes, and if the member is now logged in, the completion dialog
 * is shown. Changing the number opens another screen under request code 11, and its result updates
 * the footer.
 */
package com.ixvovo.mmrmmember;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterVerifyResponse;
import com.ixvovo.mmrmmember.model.backend.auth.ResendRegisterVerifyBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;
import com.ixvovo.wmaformview.item.FormTextItem;
import com.annimon.stream.Stream;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.core.term.api.TermAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 會員註冊驗證頁
 */
public class RegisterVerifyActivity extends BaseActivity {

    private FormView formView;
    private ImageView imageView;

    private String tempToken;  // 註冊回傳的 token，做為後續的依據
    /**
     * Starts empty and is set from the verify response's message. onRegisterComplete shows it as
     * the completion dialog text.
     */
    private String verifyMessage;
    private String mobile;
    /**
     * When extras exist but the key is absent, getBoolean's default makes this true. When there
     * are no extras at all, it keeps the field default false and the change-number button is not
     * added.
     */
    private boolean updateMobile;

    /**
     * Cancelled in onDestroy so its ticks stop updating resendButton after the activity is gone.
     */
    private CountDownTimer countDownTimer;

    private FormAdapter formAdapter;

    private EditTextFormItem verifyCodeItem;
    private FormTextItem footerItem;
    private FormButtonItem verifyButton;
    private FormButtonItem resendButton;
    private FormButtonItem updateMobileButton;

    /**
     * Holds one entry per in-flight request, named by its callback's class name.
     * ArrayList.remove(Object) drops a single matching occurrence per completion, so two
     * overlapping resends need two completions before the list is empty.
     */
    private List<String> pendingRequests = new ArrayList<String>();

    /**
     * Success keeps the server message, saves the access token, fires the register-success event
     * and starts the terms request. Failure only shows a dialog, so the user can correct the code
     * and retry.
     */
    private RequestCallback verifyCallback = new RequestCallback<RegisterVerifyResponse>() {
        @Override
        public void onRequestSuccess(RegisterVerifyResponse response) {
            verifyMessage = response.getRm();
            MemberHelper.setMemberAccessToken(mContext, response.getData());
            MemberModuleEventHelper.getInstance().memberRegisterSuccess();
            requestTerms();
        }

        @Override
        public void onRequestDone(String callbackTag) {
            pendingRequests.remove(callbackTag);
            onRequestsSettled();
        }

        @Override
        public void onRequestFailure(boolean isRequestFail, String rc, String rm) {
            Utility.showRequestFailureDialog(mContext, isRequestFail, rm);
        }

    };

    private RequestCallback resendCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            Utility.showCommonDialog(mContext, response.getRm(), null);
        }

        @Override
        public void onRequestDone(String callbackTag) {
            pendingRequests.remove(callbackTag);
            onRequestsSettled();
        }

        @Override
        public void onRequestFailure(boolean isRequestFail, String rc, String rm) {
            Utility.showRequestFailureDialog(mContext, isRequestFail, rm);
        }
    };

    /**
     * Failure is ignored. onRequestDone still fires the login-success event and settles the
     * pending list, so completing registration does not depend on the terms fetch succeeding.
     */
    private RequestCallback termCallback = new RequestCallback<MyReadTermResponse>() {

        @Override
        public void onRequestSuccess(MyReadTermResponse response) {
            // 過濾出註冊相關的條款
            Stream.of(response.getData())
                    .filter(bean -> TextUtils.equals("register", bean.getType()))
                    .findFirst().ifPresent(bean -> MemberHelper.setMemberAlreadyReadTerm(mContext, bean.getTerms()));
        }

        @Override
        public void onRequestDone(String callbackTag) {
            MemberModuleEventHelper.getInstance().memberLoginSuccess();
            pendingRequests.remove(callbackTag);
            onRequestsSettled();
        }

        @Override
        public void onRequestFailure(boolean isRequestFail, String rc, String rm) { }

    };

    private void applyTitleAndLogo() {
        setNavTitleText(AppConfigProvider.getInstance().getStringResId(
                "memberregisterverify_title"));
        imageView.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_register_step_03_n"));
        if (!Utility.checkResourceImageExist(mContext, AppConfigProvider.getInstance().getDrawableResId("img_register_step_03_n"))) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only from verifyCallback's success, after setMemberAccessToken, so the body carries the
     * token just received.
     */
    private void requestTerms() {
        MyReadTermBody.Params termParams = new MyReadTermBody.Params(
                new ArrayList<String>() {{ add("register"); }});
        MyReadTermBody body = new MyReadTermBody(termParams, MemberHelper.getMemberAccessToken(mContext));
        showProgressDialog();
        // The name is added before the call, so the matching onRequestDone has an entry to remove.
        pendingRequests.add(termCallback.getClass().getName());
        TermAPI.getInstance().getMyReadTerm(body, new ApiCallbackWrapper<>(mContext, termCallback));
    }

    private void submitVerify() {
        RegisterVerifyBody.Params params = new RegisterVerifyBody.Params();
        params.setVerify_code(getVerifyCodeItem().getInputString());

        RegisterVerifyBody body = new RegisterVerifyBody(params, tempToken);
        showProgressDialog();
        pendingRequests.add(verifyCallback.getClass().getName());
        MemberAPI.getInstance().registerVerify(body, new ApiCallbackWrapper<>(mContext, verifyCallback));
    }

    private void resendVerify() {
        ResendRegisterVerifyBody body = new ResendRegisterVerifyBody(tempToken);
        showProgressDialog();
        pendingRequests.add(resendCallback.getClass().getName());
        MemberAPI.getInstance().resendRegisterVerify(body, new ApiCallbackWrapper<>(mContext, resendCallback));
    }

    private void startResendCountdown() {
        // Seconds come from the app settings. For example, 60 gives a 60000 ms timer that ticks
        // every 1000 ms.
        Integer time = AppConfigProvider.getInstance().getAppSetting().getMemberVerifyResendSeconds();

        if (time > 0) {
            countDownTimer = new CountDownTimer(1000 * time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 45300 ms remaining shows as 45.
                    int sec = (int)(millisUntilFinished / 1000);

                    resendButton.setText(getString(
                            AppConfigProvider.getInstance().getStringResId("memberregisterverify_b_seconds"),
                            String.valueOf(sec)));
                    // Resetting the listener to a no-op on every tick keeps resend disabled during
                    // the countdown; onFinish restores it.
                    resendButton.setOnClickListener(view -> {});
                }

                @Override
                public void onFinish() {
                    resendButton.setText(getString(
                            AppConfigProvider.getInstance().getStringResId("memberregisterverify_b_resend")));
                    resendButton.setOnClickListener(view -> onResendClick());
                }

            };
            countDownTimer.start();
        } else {
            // With zero or negative seconds there is no countdown, and resend is active
            // immediately.
            resendButton.setText(getString(
                    AppConfigProvider.getInstance().getStringResId("memberregisterverify_b_resend")));
            resendButton.setOnClickListener(view -> onResendClick());
        }
    }

    /**
     * Acts only once every tracked request has finished. After a resend alone, the list empties
     * and the dialog closes, but the member is not logged in, so registration does not complete.
     * After verify and terms, the login check decides whether to finish.
     */
    private void onRequestsSettled() {
        if ( pendingRequests.isEmpty() ) {
            dismissProgressDialog();

            if (LoginChecker.isLogin(mContext)) {
                onRegisterComplete();
            }
        }
    }

    private void bindViews() {
        this.formView = (FormView) findViewById(MemberIdResources.register_verify_form);
        this.imageView = (ImageView) findViewById(MemberIdResources.register_verify_image);
    }

    @Override
    protected int getContentView() {
        return MemberLayoutResources.member_activity_register_verify;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 matches openUpdateMobile. Cancelling or returning no data leaves the stored
        // number and footer unchanged.
        if ((requestCode == 11)
                && (resultCode == RESULT_OK) && (data != null)) {
            mobile = data.getStringExtra("member_register_verify_mobile");
            footerItem.setText(getString(
                    AppConfigProvider.getInstance().getStringResId("memberregisterverify_footer"),
                    this.mobile));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound first because applyTitleAndLogo and setupForm use imageView and
        // formView.
        bindViews();
        //必須提早，因為底下的setup form會使用到
        readIntentExtras();
        applyTitleAndLogo();
        setupForm();
        // Runs after setupForm because the countdown writes to resendButton, which setupForm
        // creates.
        startResendCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(MemberStringResources.screen_registerverify));
    }

    protected FormAdapter getFormAdapter() {
        return formAdapter;
    }

    protected String getVerifyMessage() {
        return verifyMessage;
    }

    protected EditTextFormItem getVerifyCodeItem() {
        return verifyCodeItem;
    }

    /**
     * 讀取 intent 的資料
     */
    protected void readIntentExtras() {
        // Defaults are reset first, so missing or empty extras leave empty strings rather than
        // null.
        verifyMessage = ""; // default
        mobile = ""; // default
        tempToken = ""; // default
        if ( (getIntent() != null) && (getIntent().getExtras() != null) ) {
            String registerTempToken = getIntent().getExtras().getString(
                    "member_register_verify_temp_token");
            String registerVerifyMobile = getIntent().getExtras().getString(
                    "member_register_verify_mobile");
            boolean registerVerifyUpdateMobile = getIntent().getExtras().getBoolean(
                    "member_register_verify_update_mobile", true);

            if (!TextUtils.isEmpty(registerTempToken)) {
                tempToken = registerTempToken;
            }

            if (!TextUtils.isEmpty(registerVerifyMobile)) {
                mobile = registerVerifyMobile;
            }

            updateMobile = registerVerifyUpdateMobile;
        }
    }

    protected void setupForm() {

        MemberFormKit memberFormKit = new MemberFormKit (mContext, new ArrayList<MemberProfileDataBean>());

        int divideWidth = getResources().getDimensionPixelSize(CommonResources.common_margin_size_10);
        int padding = mContext.getResources().getDimensionPixelOffset(CommonResources.common_padding_14);
        this.formAdapter = new FormAdapter();

        // 驗證碼
        this.verifyCodeItem = memberFormKit.getDefaultSettingVerifyCodeItem(ThemeDrawableProvider.getInstance().getDefaultItemStyle())
                .setTitleText(AppConfigProvider.getInstance().getStringResId(
                        "memberregisterverify_verifycode"))
                .setHint(AppConfigProvider.getInstance().getStringResId(
                        "memberregisterverify_p_verifycode"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext,
                        AppConfigProvider.getInstance().getStringResId("memberregisterverify_verifycode")))
                .setInputType(InputType.TYPE_CLASS_NUMBER);

        // The footer formats the current number into a string resource. onActivityResult rewrites
        // it when the number changes.
        footerItem = new FormTextItem(mContext);
        footerItem.setText(getString(
                AppConfigProvider.getInstance().getStringResId("memberregisterverify_footer"),
                this.mobile));
        footerItem.setTextSizeRes(CommonResources.form_text_size);
        footerItem.setTextColor(ContextCompat.getColor(mContext,
                AppConfigProvider.getInstance().getColorResId("background_text_second")));
        footerItem.setPadding(padding, 0, padding, 0);

        // 確定按鈕
        FormButtonItem verifyBtn = new FormButtonItem(mContext);
        verifyBtn.setTextRes(AppConfigProvider.getInstance().getStringResId(
                "memberregisterverify_b_verify"));
        verifyBtn.setTextColor(ContextCompat.getColor(mContext,
                AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_text")));
        verifyBtn.setTextSizeRes(CommonResources.form_button_text_size);
        verifyBtn.setPadding(0, padding, 0, padding);
        verifyBtn.setMargin(divideWidth, 0, divideWidth, 0);
        verifyBtn.setBackgroundColor(ContextCompat.getColor(mContext,
                AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_background")));
        verifyBtn.setOnClickListener(view -> onVerifyClick());
        verifyButton = verifyBtn;

        // 重新發送驗證碼
        FormButtonItem resendBtn = new FormButtonItem(mContext);
        resendBtn.setTextRes(AppConfigProvider.getInstance().getStringResId(
                "memberregisterverify_b_resend"));
        resendBtn.setTextColor(ContextCompat.getColor(mContext,
                AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_second_text")));
        resendBtn.setTextSizeRes(CommonResources.form_button_text_size);
        resendBtn.setPadding(0, padding, 0, padding);
        resendBtn.setMargin(divideWidth, 0, divideWidth, 0);
        resendBtn.setBackgroundColor(ContextCompat.getColor(mContext,
                AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_second_background")));
        resendBtn.setOnClickListener(view -> onResendClick());
        resendButton = resendBtn;

        // 修改手機號碼
        FormButtonItem updateMobileBtn = new FormButtonItem(mContext);
        updateMobileBtn.setTextRes(AppConfigProvider.getInstance().getStringResId(
                "memberregisterverify_b_updatemobile"));
        updateMobileBtn.setTextColor(ContextCompat.getColor(mContext,
                AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_second_text")));
        updateMobileBtn.setTextSizeRes(CommonResources.form_button_text_size);
        updateMobileBtn.setPadding(0, padding, 0, padding);
        updateMobileBtn.setMargin(divideWidth, 0, divideWidth, 0);
        updateMobileBtn.setBackgroundColor(ContextCompat.getColor(mContext,
                AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_second_background")));
        updateMobileBtn.setOnClickListener(view -> openUpdateMobile());
        updateMobileButton = updateMobileBtn;

        // Display order: code field, a 20-unit spacer, footer, a 20-unit spacer, verify button, a
        // 10-unit spacer, resend button.
        getFormAdapter().addItem(verifyCodeItem);
        DividerFormItem codeDivider = new DividerFormItem(mContext);
        codeDivider.setHeight(getResources().getDimensionPixelOffset(CommonResources.common_margin_size_20));
        getFormAdapter().addItem(codeDivider);
        getFormAdapter().addItem(footerItem);
        DividerFormItem footerDivider = new DividerFormItem(mContext);
        footerDivider.setHeight(getResources().getDimensionPixelOffset(CommonResources.common_margin_size_20));
        getFormAdapter().addItem(footerDivider);
        getFormAdapter().addItem(verifyButton);
        DividerFormItem verifyDivider = new DividerFormItem(mContext);
        verifyDivider.setHeight(getResources().getDimensionPixelOffset(CommonResources.common_margin_size_10));
        getFormAdapter().addItem(verifyDivider);
        getFormAdapter().addItem(resendButton);
        // The change-number button and its spacer are added only when updateMobile is true.
        if ( updateMobile ) {
            DividerFormItem resendDivider = new DividerFormItem(mContext);
            resendDivider.setHeight(getResources().getDimensionPixelOffset(
                    CommonResources.common_margin_size_10));
            getFormAdapter().addItem(resendDivider);
            getFormAdapter().addItem(updateMobileButton);
        }

        formView.setAdapter(getFormAdapter());
    }

    protected void onRegisterComplete() {
        // The sign-up event is logged only when a Firebase app is initialised, so builds without
        // Firebase skip it.
        PushModuleReflectHelper.getInstance().registerPushToken(mContext);
        // GA event
        if (!FirebaseApp.getApps(mContext).isEmpty()) {
            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SIGN_UP, new Bundle());
        }
        Utility.showCommonDialog(
                mContext,
                getVerifyMessage(),
                view -> {
                    Postcard request = ARouter.getInstance().build(getString(MemberStringResources.router_member_portal));
                    // Under standard Intent flag semantics, if the portal is already in the task,
                    // the activities above it, including this one, are cleared and that instance
                    // is reused.
                    request.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    request.navigation(mContext);
                });
    }

    protected void onResendClick() {
        // The countdown restarts before the request, so resend is disabled again straight away.
        startResendCountdown();
        resendVerify();
    }

    protected void openUpdateMobile() {
        Postcard request = ARouter.getInstance().build(
                getString(MemberStringResources.member_router_register_updating_mobile));
        request.withString(
                "member_register_updating_mobile_temp_token",
                tempToken);
        // Navigating with an Activity and code 11 starts the screen for a result; this relies on
        // mContext being an Activity.
        request.navigation((Activity) mContext, 11);
    }

    protected void onVerifyClick() {
        // If the code field is empty, the empty-field message is shown and nothing is sent.
        if ( !getFormAdapter().isRequiredFilled() ) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(getFormAdapter()), null);
            return;
        }

        submitVerify();
    }

}
