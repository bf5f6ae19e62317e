/*
 * Runs the member login screen: it builds an account and password form, a row of accessory buttons
 * and an optional third-party login section, the last two driven by the button configuration.
 * Password login goes through MemberReflectHelper and Facebook login through FacebookLoginHelper
 * and ThirdPartyLogin. Both paths end by storing the access token, registering the push token and
 * asking for the terms the member has already read. The shared pendingRequests list holds the tags
 * of running requests. Once it is empty, onAllRequestsDone closes the progress dialog and opens
 * the member portal if a login is recorded.
 */
package com.ixvovo.mmrmmember;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;
import com.ixvovo.mmrm3rdlogin.model.LoginWithThirdPartyListener;
import com.ixvovo.mmrm3rdlogin.model.backend.ThirdPartySourceEnum;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmmember.button.AccessoryButtonConfig;
import com.ixvovo.mmrmmember.button.ButtonActionHandler;
import com.ixvovo.mmrmmember.button.ThirdPartyButtonConfig;
import com.ixvovo.mmrmmember.item.LoginDividerView;
import com.ixvovo.mmrmmember.item.ThirdPartyButtonsItem;
import com.ixvovo.mmrmmember.helper.FacebookLoginHelper;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmmember.model.local.FacebookVerifyData;
import com.ixvovo.mmrmmember.style.divider.DividerStyleManager;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;

import lib.net.api.term.TermApi;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen for password and third-party login. onCreate must bind the views and load the button
 * helper before the style, form and button sections that use them.
 */
public class MemberLoginActivity extends BaseActivity {

    private ImageView loginLogoImage;
    private FormView loginForm;
    private LinearLayout accessoryForm;
    private FormView thirdPartyLoginForm;

    /**
     * Adapter for the main login form, created in buildForm. attemptLogin reads it through
     * getFormAdapter, so buildForm must have run before the login button can be pressed.
     */
    private FormAdapter formAdapter;

    private AccountItem accountItem;
    private PasswordItem passwordItem;
    private FormButtonItem loginButton;

    /**
     * Button configuration that addAccessoryButtons and setupThirdPartyLogin read. It is null
     * until initButtonHelper runs.
     */
    private ButtonHelper buttonHelper;

    // Tags of requests still running; the progress dialog closes once this is empty.
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Replaced on every loginWithFacebook call. onActivityResult forwards results only to the most
     * recent helper.
     */
    private FacebookLoginHelper facebookLoginHelper;

    /**
     * Handles the terms request started by requestRegisterTerms, after a password or Facebook
     * login has stored an access token.
     */
    private RequestCallback<MyReadTermResponse> readTermListener = new RequestCallback<MyReadTermResponse>() {
        @Override
        public void onRequestSuccess(MyReadTermResponse data) {
            // Stores the terms of the first entry whose type is "register". If the response has no
            // such entry, nothing is stored.
            Stream.of(data.getData())
                    .filter(it -> TextUtils.equals("register", it.getType()))
                    .findFirst()
                    .ifPresent(it -> MemberHelper.setMemberAlreadyReadTerm(mContext, it.getTerms()));

        }

        @Override
        public void onRequestFailure(boolean shouldRetry, String errorCode, String errorMsg) {
        }

        @Override
        public void onRequestDone(String tag) {
            // The login-success event is sent from onRequestDone rather than onRequestSuccess, so
            // it does not wait for a successful terms response.
            MemberModuleEventHelper.getInstance().memberLoginSuccess();

            // Removes by the tag this request reports. requestRegisterTerms added this listener's
            // class name, so the list only empties if the two strings match.
            pendingRequests.remove(tag);
            onAllRequestsDone();
        }
    };

    /**
     * Must run first in onCreate, because applyStyle, buildForm and the button sections all write
     * into these views.
     */
    private void bindViews() {
        loginLogoImage = findViewById(R.id.login_logo);
        loginForm = findViewById(R.id.login_form);
        accessoryForm = findViewById(R.id.accessory_form);
        thirdPartyLoginForm = findViewById(R.id.third_party_login_form);
    }

    /**
     * 初始化設定btn元件
     */
    private void initButtonHelper() {
        buttonHelper = AppConfigProvider.getInstance().getButtonHelper();
    }

    /**
     * Title text, logo and divider drawable are all looked up by key from the shared
     * configuration.
     */
    private void applyStyle() {
        setNavTitleText(AppConfigProvider.getInstance().getLanguageText("memberlogin_title"));
        loginLogoImage.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_common_form_logo_n"));
        accessoryForm.setDividerDrawable(DividerStyleManager.getInstance().getDividerDrawable());
    }

    protected TextView createAccessoryButton(ButtonBean buttonBean) {
        int color;
        // When the configured title colour has neither a name nor a hex value, the theme colour
        // "background_text_second" is used. If either one is set, the bean's own colour applies.
        if (TextUtils.isEmpty(buttonBean.getTitle_color().getName()) && TextUtils.isEmpty(buttonBean.getTitle_color().getHex())) {
            color = ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("background_text_second").intValue());
        } else {
            color = buttonBean.getTitle_color().getColor(mContext);
        }

        TextView button = new TextView(mContext);
        button.setText(buttonBean.getTitle(mContext));
        button.setTextColor(color);
        // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.button_text_size));
        button.setGravity(Gravity.CENTER);
        // Zero width with weight 1 makes the buttons share the row equally. For example, three
        // buttons each take a third of accessoryForm's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1f;
        button.setLayoutParams(layoutParams);

        return button;
    }

    /**
     * Builds the "or" separator that heads the third-party section, using a line image and an "or"
     * image taken from the configuration.
     */
    protected LoginDividerView createLoginDivider() {
        LoginDividerView loginDividerView = new LoginDividerView(mContext);
        loginDividerView.setLineImage(AppConfigProvider.getInstance().getDrawableResId("img_login_line_n_n"));
        loginDividerView.setOrImage(AppConfigProvider.getInstance().getDrawableResId("img_login_or_n_n"));
        return loginDividerView;
    }

    protected EditTextFormItem getAccountFormItem() {
        return accountItem;
    }

    protected PasswordItem getPasswordFormItem() {
        return passwordItem;
    }

    protected FormAdapter getFormAdapter() {
        return formAdapter;
    }

    protected void addAccessoryButtons() {
        // Keeps only the configured accessory buttons whose id AccessoryButtonConfig knows, in
        // configured order. For example, configured ids A, X, B with A and B known give A then B.
        List<ButtonBean> accessoryButtonsFilteredAndInOrder = Stream.of(buttonHelper.getMemberLogin().getAccessory_button())
                .filter(it -> AccessoryButtonConfig.getButtonIdList().contains(it.getButton_id()))
                .toList();

        // With no known buttons, accessoryForm gets no children.
        if (!CollectionUtils.isEmpty(accessoryButtonsFilteredAndInOrder)) {
            Stream.of(accessoryButtonsFilteredAndInOrder)
                    .forEach(it -> {
                        TextView accessoryButton = createAccessoryButton(it);
                        // Each click listener captures its own bean, so every button triggers the
                        // action configured for it.
                        accessoryButton.setOnClickListener(v -> ButtonActionHandler.handleAccessoryButton(mContext, it));
                        accessoryForm.addView(accessoryButton);
                    });
        }
    }

    protected void buildForm() {
        // The form kit is used here only to produce the default account and password items styled
        // by the theme.
        BaseFormKitHelper baseFormKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        // These are the login button's vertical padding and its left and right margins.
        final int SOFT_KEY_MARGIN_18 = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        final int COMMON_MARGIN_18 = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);

        formAdapter = new FormAdapter();

        accountItem = baseFormKitHelper.getDefaultAccountItem(ThemeDrawableProvider.getInstance().getFormItemStyle());
        accountItem.setTitleText(AppConfigProvider.getInstance().getLanguageText("memberlogin_account"))
                .setHint(AppConfigProvider.getInstance().getLanguageText("memberlogin_p_account"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getLanguageText("memberlogin_account")));

        // The cast assumes the kit's default password item is a PasswordItem.
        passwordItem = (PasswordItem) baseFormKitHelper.getDefaultSettingPasswordItem(ThemeDrawableProvider.getInstance().getFormItemStyle())
                .setTitleText(AppConfigProvider.getInstance().getLanguageText("memberlogin_pwd"))
                .setHint(AppConfigProvider.getInstance().getLanguageText("memberlogin_p_pwd"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getLanguageText("memberlogin_pwd")));
        // setAutofillHints exists only from API 26, so older devices skip the autofill hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            passwordItem.getEditText().setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
        }
        // When this feature flag is set, the account item's format validator is removed and the
        // password regex and its message are set to empty strings.
        if(AppConfigProvider.getInstance().getFeatureSetting().isAuthRelatedFormValidationDisabledForOldData()) {
            accountItem.clearFormatValidator();
            passwordItem.setRegexErrorMessage("").setRegexPattern("");
        }

        loginButton = new FormButtonItem(mContext);
        loginButton.setText(AppConfigProvider.getInstance().getLanguageText("memberlogin_b_login"));
        loginButton.setTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_text")));
        loginButton.setTextSizeRes(R.dimen.button_text_size);
        loginButton.setPadding(0, SOFT_KEY_MARGIN_18, 0, SOFT_KEY_MARGIN_18);
        loginButton.setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_background")));
        loginButton.setOnClickListener((view) -> attemptLogin());
        loginButton.setMargin(COMMON_MARGIN_18, 0, COMMON_MARGIN_18, 0);

        // Items are added in display order: account, a 10-margin gap, password, a 20-margin gap,
        // then the login button.
        formAdapter.addItem(accountItem);
        DividerFormItem accountDivider = new DividerFormItem(mContext);
        accountDivider.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10));
        formAdapter.addItem(accountDivider);
        formAdapter.addItem(passwordItem);
        DividerFormItem passwordDivider = new DividerFormItem(mContext);
        passwordDivider.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20));
        formAdapter.addItem(passwordDivider);
        formAdapter.addItem(loginButton);

        loginForm.setAdapter(getFormAdapter());
    }

    protected void attemptLogin() {
        // If any input is invalid, the message ends with "\n" and so is never empty. Invalid input
        // therefore always shows the dialog and never reaches performLogin.
        boolean allInputValid = getFormAdapter().isAllInputValid();
        StringBuilder errorMessageBuilder = new StringBuilder();

        if (!allInputValid) {
            errorMessageBuilder.append(Utility.getFormEmptyErrorMessage(getFormAdapter()));
            errorMessageBuilder.append("\n");
        }
        String errorMessage = errorMessageBuilder.toString();

        if (!TextUtils.isEmpty(errorMessage)) {
            Utility.showCommonDialog(mContext, errorMessage, null);
        } else {
            performLogin();
        }
    }

    /**
     * Sends the typed account and password. The listener below ties the progress dialog to the
     * "login" tag in pendingRequests.
     */
    private void performLogin() {
        MemberReflectHelper.getInstance()
                .login(mContext, accountItem.getInputString(), passwordItem.getInputString(), new BaseMemberReflectHelper.MemberLoginListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                        // Adds the "login" tag, which onRequestDone later removes.
                        pendingRequests.add("login");
                    }

                    @Override
                    public void onLoginSuccess(String accessToken, boolean accountRelatedAndNeedVerify, String tempAccessToken) {
                        // The account needs verification, so the app navigates to the verify
                        // screen with the typed account as the mobile and the temporary token. No
                        // access token is stored on this branch.
                        if (accountRelatedAndNeedVerify) {
                            Postcard routerRequest = ARouter.getInstance()
                                    .build(getString(R.string.member_router_member_login_verify));
                            routerRequest.withString("login_verify_mobile", accountItem.getInputString());
                            routerRequest.withString("login_verify_temp_access_token", tempAccessToken);
                            routerRequest.navigation(mContext);
                        } else {
                            // The token must be stored before requestRegisterTerms, which reads it
                            // back through MemberHelper.
                            MemberHelper.setMemberAccessToken(mContext, accessToken);

                            PushModuleReflectHelper.getInstance().registerPushToken(mContext);

                            requestRegisterTerms();
                        }
                    }

                    @Override
                    public void onFailure(boolean shouldRetry, String errorCode, String errorMessage) {
                        Utility.showRequestFailureDialog(mContext, shouldRetry, errorMessage);
                    }

                    @Override
                    public void onRequestDone() {
                        // If requestRegisterTerms has already added its tag, the list is still not
                        // empty, and the dialog stays up until the terms request finishes as well.
                        pendingRequests.remove("login");
                        onAllRequestsDone();
                    }
                });
    }

    protected void setupThirdPartyLogin() {
        // Uses the same filtering as the accessory buttons, against ThirdPartyButtonConfig. The
        // section is built only when at least one known button remains.
        List<ButtonBean> thirdPartButtonsFilteredAndInOrder = Stream.of(buttonHelper.getMemberLogin().getThird_party_button())
                .filter(it -> ThirdPartyButtonConfig.getButtonIdList().contains(it.getButton_id()))
                .toList();

        if (!CollectionUtils.isEmpty(thirdPartButtonsFilteredAndInOrder)) {
            final int COMMON_MARGIN_16 = getResources().getDimensionPixelSize(R.dimen.common_margin_size_16);
            // This local adapter shadows the field, so the main form adapter is left unchanged.
            FormAdapter formAdapter = new FormAdapter();
            formAdapter.addItem(createLoginDivider());
            DividerFormItem dividerFormItem = new DividerFormItem(mContext);
            dividerFormItem.setHeight(COMMON_MARGIN_16);
            formAdapter.addItem(dividerFormItem);
            ThirdPartyButtonsItem thirdPartyLoginSectionItem = new ThirdPartyButtonsItem(mContext, thirdPartButtonsFilteredAndInOrder, AppConfigProvider.getInstance().getFeatureSetting().getMemberLoginThirdPartyLoginSectionStyle());
            // Passes loginWithFacebook as the callback the handler can run for a Facebook button.
            thirdPartyLoginSectionItem.setOnButtonClickListener((it) -> ButtonActionHandler.handleThirdPartyButton(mContext, it, this::loginWithFacebook));
            formAdapter.addItem(thirdPartyLoginSectionItem);

            thirdPartyLoginForm.setAdapter(formAdapter);
        }
    }

    /**
     * Starts a new Facebook login. A token it receives is wrapped in FacebookVerifyData and sent
     * to loginWithThirdParty with the source "Facebook".
     */
    final void loginWithFacebook() {
        facebookLoginHelper = new FacebookLoginHelper(this, new FacebookLoginHelper.FacebookLoginHelperListener() {
            @Override
            public void onSuccess(String token) {
                FacebookVerifyData facebookVerifyData = new FacebookVerifyData();
                facebookVerifyData.setFacebookToken(token);
                loginWithThirdParty("Facebook", facebookVerifyData.getVerifyDataMap());
            }

            @Override
            public void onFailure() {
                //Do nothing
            }

        }).login();
    }

    /**
     * Exchanges third-party verification data for a member access token.
     */
    private void loginWithThirdParty(@ThirdPartySourceEnum.SourceEnumDef String source, Map<String, Object> verifyDataMap) {
        ThirdPartyLogin.loginWithThirdCRMData(source, verifyDataMap, new LoginWithThirdPartyListener() {
            @Override
            public void onStart() {
                // This path adds no tag to pendingRequests. Instead, onFinish closes the dialog
                // directly.
                showProgressDialog();
            }

            @Override
            public void onSuccess(String memberAccessToken) {
                MemberHelper.setMemberAccessToken(mContext, memberAccessToken);

                PushModuleReflectHelper.getInstance().registerPushToken(mContext);

                requestRegisterTerms();
            }

            @Override
            public void onFailure(boolean shouldRetry, String errorCode, String errorMsg) {
                // An unknown member is sent to the register-required screen, carrying the source
                // so the new account can be bound to it. Every other error shows the failure
                // dialog.
                if (TextUtils.equals(errorCode, "THIRD_PARTY_LOGIN_ERROR_MEMBER_IS_NOT_EXIST")) {
                    Postcard routerRequest = ARouter.getInstance()
                            .build(getString(R.string.member_router_register_required));
                    routerRequest.withString("register_binding_third_party_source", source);
                    routerRequest.navigation();
                } else {
                    Utility.showRequestFailureDialog(mContext, shouldRetry, errorMsg);
                }
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Asks for the member's read terms of type "register" with the stored token. readTermListener
     * stores the result and drives onAllRequestsDone.
     */
    private void requestRegisterTerms() {
        // The list holds exactly one type, "register", which matches the type readTermListener
        // filters for.
        List<String> typeList = new ArrayList<String>() {
            {
                add("register");
            }
        };
        MyReadTermBody myReadTermBody = new MyReadTermBody(new MyReadTermBody.Params(typeList), MemberHelper.getMemberAccessToken(mContext));

        showProgressDialog();
        // The tag is the listener's class name. readTermListener.onRequestDone removes it.
        pendingRequests.add(readTermListener.getClass().getName());
        TermApi.getInstance().getMyReadTerms(myReadTermBody, new ApiCallbackWrapper<>(mContext, readTermListener));
    }


    protected void openMemberPortal() {
        // The login event is logged only when a Firebase app has been initialised for this
        // context.
        if (!FirebaseApp.getApps(mContext).isEmpty()) {
            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.LOGIN, new Bundle());
        }
        Postcard routerRequest = ARouter.getInstance()
                .build(getString(R.string.router_member_portal));
        // CLEAR_TOP with SINGLE_TOP brings back an existing portal screen instead of stacking a
        // new one.
        routerRequest.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        routerRequest.navigation(mContext);
    }

    /**
     * Does nothing while any tag is pending. Once the list is empty, it closes the dialog and
     * opens the portal only if LoginChecker reports a login.
     */
    private void onAllRequestsDone() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (LoginChecker.isLogin(mContext)) {
                openMemberPortal();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.member_activity_member_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initButtonHelper();
        applyStyle();
        buildForm();
        addAccessoryButtons();
        setupThirdPartyLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookLoginHelper != null) {
            facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
